/*
 * Casts a Volley success result to MessagePicSendResponse and posts it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.MessagePicSendResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class MessagePicSendListener implements Response.Listener
{
    final RequestManager owner;

    MessagePicSendListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // If the request delivers any other type, this cast throws ClassCastException and nothing
        // is posted.
        postResponse((MessagePicSendResponse) response);
    }

    public void postResponse(MessagePicSendResponse response)
    {
        EventBus.getDefault().post(response);
    }
}
