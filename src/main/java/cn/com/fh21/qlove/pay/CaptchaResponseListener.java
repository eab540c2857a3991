/*
 * Volley success callback for a RewardDialog request: onResponse casts the result to Captchar and
 * hands it to handleCaptcha.
 */
package cn.com.fh21.qlove.pay;

import cn.com.fh21.qlove.base.bean.Captchar;

import com.android.volley.Response;

class CaptchaResponseListener implements Response.Listener {
    final RewardDialog fragment;

    CaptchaResponseListener(RewardDialog rewarddialog) {
        fragment = rewarddialog;
    }

    @Override
    public void onResponse(Object obj) {
        // The raw Listener receives Object, so a response of another type throws
        // ClassCastException here.
        handleCaptcha((Captchar) obj);
    }

    public void handleCaptcha(Captchar captchar) {
        // Only errno "0" dismisses the popup and reports success; any other errno reports failure.
        if ("0".equals(captchar.getErrno())) {
            fragment.popupWindow.dismiss();
            fragment.onRewardSuccess();
        } else {
            fragment.onRewardFailure();
        }
    }
}
