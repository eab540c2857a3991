/*
 * Sends a login request with fixed username, password and remember fields. It then shows the
 * progress indicator that TestActivity hides when a LoginResponse or VolleyError event arrives.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

import cn.com.fh21.qlove.request.RequestType;

class LoginClickListener implements View.OnClickListener {
    final TestActivity activity;

    LoginClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Writes into the activity's shared params map, so repeated clicks overwrite the same
        // three keys rather than adding entries.
        activity.params.put("username", "demo_user");
        activity.params.put("passwd", "PASSWORD_PLACEHOLDER");
        activity.params.put("rember", "1");
        activity.apiRequester.performRequest(RequestType.LOGIN, activity.params);
        activity.showProgress();
    }
}
