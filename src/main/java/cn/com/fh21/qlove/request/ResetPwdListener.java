/*
 * Acts as a Volley success listener: it casts the parsed response to ResetPwd and posts it
 * unchanged on the default EventBus for subscribers.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.ResetPwd;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class ResetPwdListener implements Response.Listener {
    final RequestManager owner;

    ResetPwdListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleResetPwd((ResetPwd) input);
    }

    public void handleResetPwd(final ResetPwd pwd) {
        EventBus.getDefault()
                .post(pwd);
    }
}
