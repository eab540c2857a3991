/*
 * Casts a Volley success result to PraiseListResponse and publishes it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.PraiseListResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class PraiseListListener implements Response.Listener
{
    final RequestManager owner;

    PraiseListListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // If the request delivers any other type, this cast throws ClassCastException and nothing
        // is posted.
        postResponse((PraiseListResponse) response);
    }

    public void postResponse(PraiseListResponse response)
    {
        EventBus.getDefault().post(response);
    }
}
