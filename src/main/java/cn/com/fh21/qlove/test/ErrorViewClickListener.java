/*
 * On each click, attaches a fresh ErrorRetryListener to the activity's error view and only then
 * shows the error state, so retry is wired before the view appears.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

class ErrorViewClickListener implements View.OnClickListener {
    final TestActivity activity;

    ErrorViewClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setOnRetryListener(new ErrorRetryListener(this));
        activity.showErrorState(true, false, 2);
    }
}
