/*
 * Opens LoginActivity from the test activity on click, with no extras attached to the Intent.
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

class LoginActivityLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    LoginActivityLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
