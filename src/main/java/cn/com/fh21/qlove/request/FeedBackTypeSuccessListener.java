/*
 * Success callback for the feedback-type request that posts the parsed FeedBackType bean to the
 * default EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FeedBackType;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class FeedBackTypeSuccessListener implements Response.Listener {
    final RequestManager api;

    FeedBackTypeSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request was built with FeedBackType.class; any other payload throws
        // ClassCastException before anything is posted.
        postFeedBackType((FeedBackType) response);
    }

    public void postFeedBackType(FeedBackType response) {
        EventBus.getDefault().post(response);
    }
}
