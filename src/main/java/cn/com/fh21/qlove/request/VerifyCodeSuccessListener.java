/*
 * Success callback for the verification-code request that posts the whole Captchar to the default
 * EventBus, leaving the errno check to subscribers.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.base.bean.Captchar;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class VerifyCodeSuccessListener implements Response.Listener {

    final RequestManager api;

    VerifyCodeSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the Captchar.class given in RequestManager's GET_VERIFY_CODE case.
        postVerifyCode((Captchar) response);
    }

    public void postVerifyCode(Captchar response){
        EventBus.getDefault().post(response);
    }
}
