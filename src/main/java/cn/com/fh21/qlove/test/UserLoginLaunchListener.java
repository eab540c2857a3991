/*
 * Starts UserLoginActivity from the test activity on click, using a plain explicit Intent that
 * carries no extras.
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

class UserLoginLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    UserLoginLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }
}
