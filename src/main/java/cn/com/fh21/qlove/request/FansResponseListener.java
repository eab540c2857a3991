/*
 * Casts a Volley success result to FansEntity and publishes it through the default EventBus to
 * subscribers for that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FansEntity;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class FansResponseListener implements Response.Listener
{
    final RequestManager owner;

    FansResponseListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // A result of any other type makes this cast throw ClassCastException.
        postResponse((FansEntity) response);
    }

    public void postResponse(FansEntity response)
    {
        EventBus.getDefault().post(response);
    }
}
