/*
 * Success callback for the sign request that casts the reply to SignResponse and posts it to the
 * default EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.SignResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class SignSuccessListener implements Response.Listener {
    final RequestManager api;

    SignSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because RequestManager's SIGN case builds the request with
        // SignResponse.class.
        postSign((SignResponse) response);
    }

    public void postSign(SignResponse response) {
        EventBus.getDefault().post(response);
    }
}
