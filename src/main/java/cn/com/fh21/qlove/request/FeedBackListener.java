/*
 * Casts the Volley response to FeedBackResponse and posts it unchanged on the default EventBus; a
 * response of another type would fail the cast before posting.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FeedBackResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class FeedBackListener implements Response.Listener {

    final RequestManager owner;


    FeedBackListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        deliverFeedBack((FeedBackResponse) response);
    }

    public void deliverFeedBack(FeedBackResponse response) {
        EventBus.getDefault().post(response);
    }
}
