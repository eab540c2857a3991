/*
 * Casts a Volley success result to PollingResponse and posts it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.PollingResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class PollingListener implements Response.Listener
{
    final RequestManager owner;

    PollingListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // Any other result type makes this cast throw ClassCastException before anything is
        // posted.
        postResponse((PollingResponse) response);
    }

    public void postResponse(PollingResponse response)
    {
        EventBus.getDefault().post(response);
    }
}
