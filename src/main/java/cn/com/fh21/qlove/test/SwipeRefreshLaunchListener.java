/*
 * Starts SwipeRefreshTest from the test activity on click, with no extras attached to the Intent.
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

class SwipeRefreshLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    SwipeRefreshLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SwipeRefreshTest.class);
        activity.startActivity(intent);
    }
}
