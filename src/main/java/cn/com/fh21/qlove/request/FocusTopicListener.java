/*
 * Casts a Volley success result to FocusTopicResponse and posts it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FocusTopicResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class FocusTopicListener implements Response.Listener
{
    final RequestManager owner;

    FocusTopicListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // If the request delivers any other type, this cast throws ClassCastException before
        // anything is posted.
        postResponse((FocusTopicResponse) response);
    }

    public void postResponse(FocusTopicResponse response)
    {
        EventBus.getDefault().post(response);
    }
}
