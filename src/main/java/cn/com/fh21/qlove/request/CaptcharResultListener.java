/*
 * Success callback for the report request that reduces the parsed Captchar to a Boolean event, so
 * subscribers listen for Boolean rather than for Captchar.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.base.bean.Captchar;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class CaptcharResultListener implements Response.Listener {
    final RequestManager api;

    CaptcharResultListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        postCaptcharResult((Captchar) response);
    }

    // Posts true when the server answered with errno "0"
    public void postCaptcharResult(Captchar response) {
        // For example, errno "0" posts Boolean.TRUE, while "1" or null posts FALSE; comparing from
        // the constant side keeps a null errno from throwing.
        EventBus.getDefault().post("0".equals(response.getErrno()));
    }
}
