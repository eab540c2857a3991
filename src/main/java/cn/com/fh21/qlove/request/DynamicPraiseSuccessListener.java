/*
 * Success callback for the praise request sent without caller arguments; the args variant in
 * RequestManager uses DynamicPraiseListener instead of this class.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class DynamicPraiseSuccessListener implements Response.Listener {
    final RequestManager api;

    DynamicPraiseSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds only because RequestManager builds this request with
        // DynamicPraiseResponse.class.
        postDynamicPraise((DynamicPraiseResponse) response);
    }

    public void postDynamicPraise(DynamicPraiseResponse response) {
        EventBus.getDefault().post(response);
    }
}
