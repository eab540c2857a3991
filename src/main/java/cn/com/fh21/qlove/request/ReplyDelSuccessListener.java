/*
 * Success callback for the reply-delete POST that posts the parsed DelReplyResponse to the default
 * EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.DelReplyResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class ReplyDelSuccessListener implements Response.Listener {
    final RequestManager api;

    ReplyDelSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on RequestManager's REPLYDEL case passing DelReplyResponse.class;
        // another class would throw ClassCastException here.
        postReplyDel((DelReplyResponse) response);
    }

    public void postReplyDel(DelReplyResponse response) {
        EventBus.getDefault().post(response);
    }
}
