/*
 * Starts UserRegisterActivity from the test activity on click, with no extras attached to the
 * Intent.
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.login_register.UserRegisterActivity;

class RegisterLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    RegisterLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserRegisterActivity.class);
        activity.startActivity(intent);
    }
}
