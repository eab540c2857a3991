/*
 * Acts as a Volley success listener for login: it casts the parsed response to LoginResponse and
 * posts it unchanged on the default EventBus for subscribers to handle.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.LoginResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class LoginListener implements Response.Listener {
    final RequestManager owner;

    LoginListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleLoginResponse((LoginResponse) input);
    }

    public void handleLoginResponse(final LoginResponse response) {
        EventBus.getDefault().post(response);
    }
}
