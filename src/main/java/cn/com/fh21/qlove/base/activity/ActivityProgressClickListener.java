/*
 * Click handler for BaseActivity's progress overlay. Its empty onClick makes the overlay
 * clickable, so it takes taps meant for views beneath.
 */
package cn.com.fh21.qlove.base.activity;

import android.view.View;

class ActivityProgressClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityProgressClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
