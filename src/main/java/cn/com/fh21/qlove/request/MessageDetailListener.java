/*
 * Casts the Volley response to MessageDetialResponse and posts it unchanged on the default
 * EventBus, so subscribers registered for that type receive the full object.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.MessageDetialResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class MessageDetailListener implements Response.Listener {

    final RequestManager owner;

    MessageDetailListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        deliverMessageDetail((MessageDetialResponse) response);
    }

    public void deliverMessageDetail(MessageDetialResponse response) {
        EventBus.getDefault().post(response);
    }
}
