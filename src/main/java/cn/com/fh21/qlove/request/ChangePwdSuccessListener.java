/*
 * Success callback for the change-password request that posts the parsed ChangePwdResponse to the
 * default EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.ChangePwdResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class ChangePwdSuccessListener implements Response.Listener {
    final RequestManager api;

    ChangePwdSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on RequestManager pairing this listener with ChangePwdResponse.class; a
        // different response class throws ClassCastException.
        postChangePwd((ChangePwdResponse) response);
    }

    public void postChangePwd(ChangePwdResponse response) {
        EventBus.getDefault().post(response);
    }
}
