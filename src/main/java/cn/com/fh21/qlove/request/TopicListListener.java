/*
 * Casts the Volley response to TopicListResponse and posts it unchanged on the default EventBus; a
 * response of another type would fail the cast before posting.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.TopicListResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class TopicListListener implements Response.Listener {

    final RequestManager owner;

    TopicListListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        deliverTopicList((TopicListResponse) response);
    }

    public void deliverTopicList(TopicListResponse response) {
        EventBus.getDefault().post(response);
    }
}
