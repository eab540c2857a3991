/*
 * Casts a Volley success result to DynamicReplyResponse and posts it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class DynamicReplyListener implements Response.Listener {
    final RequestManager owner;

    DynamicReplyListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // A result of any other type makes this cast throw ClassCastException.
        postResponse((DynamicReplyResponse) response);
    }

    public void postResponse(DynamicReplyResponse response) {
        EventBus.getDefault().post(response);
    }
}
