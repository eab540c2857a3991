/*
 * Casts a Volley success result to RegisterResponse and posts it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.RegisterResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class RegisterListener implements Response.Listener
{
    final RequestManager owner;

    RegisterListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // Any other result type makes this cast throw ClassCastException.
        postResponse((RegisterResponse) response);
    }

    public void postResponse(RegisterResponse response)
    {
        EventBus.getDefault().post(response);
    }
}
