/*
 * Casts the Volley response to MessageListResponse and posts it unchanged on the default EventBus,
 * so subscribers registered for that type receive the full object.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.MessageListResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class MessageListListener implements Response.Listener {

    final RequestManager owner;

    MessageListListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        deliverMessageList((MessageListResponse) response);
    }

    public void deliverMessageList(MessageListResponse response) {
        EventBus.getDefault().post(response);
    }
}
