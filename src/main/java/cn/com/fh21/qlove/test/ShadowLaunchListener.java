/*
 * Starts TestShadowActivity from the test activity on click, with no extras attached to the
 * Intent.
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

class ShadowLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    ShadowLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TestShadowActivity.class);
        activity.startActivity(intent);
    }
}
