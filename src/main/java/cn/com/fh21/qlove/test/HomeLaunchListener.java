/*
 * Starts HomeActivity from the test activity on click, using a plain explicit Intent that carries
 * no extras.
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.homepage.HomeActivity;

class HomeLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    HomeLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
