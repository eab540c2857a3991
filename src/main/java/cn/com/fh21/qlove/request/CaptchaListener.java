/*
 * Takes a successful Volley response for a captcha request, casts it to Captchar and posts it on
 * the default EventBus, so subscribers receive the result instead of the caller.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.base.bean.Captchar;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class CaptchaListener implements Response.Listener {
    final RequestManager owner;

    CaptchaListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleCaptchar((Captchar) input);
    }

    public void handleCaptchar(final Captchar captchar) {
        EventBus.getDefault()
                .post(captchar);
    }
}
