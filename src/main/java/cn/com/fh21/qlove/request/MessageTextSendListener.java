/*
 * Casts a Volley success result to MessageTextSendResponse and publishes it on the default
 * EventBus for subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.MessageTextSendResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class MessageTextSendListener implements Response.Listener {
    final RequestManager owner;

    MessageTextSendListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // If the request delivers any other type, this cast throws ClassCastException and nothing
        // is posted.
        postResponse((MessageTextSendResponse) response);
    }

    public void postResponse(MessageTextSendResponse response) {
        EventBus.getDefault().post(response);
    }
}
