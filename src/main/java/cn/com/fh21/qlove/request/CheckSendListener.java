/*
 * Acts as a Volley success listener: it casts the parsed response to CheckSendResponse and posts
 * it unchanged on the default EventBus, where subscribers registered for that type pick it up.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.CheckSendResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class CheckSendListener implements Response.Listener {
    final RequestManager owner;

    CheckSendListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleCheckSendResponse((CheckSendResponse) input);
    }

    public void handleCheckSendResponse(final CheckSendResponse response) {
        EventBus.getDefault()
                .post(response);
    }
}
