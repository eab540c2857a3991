/*
 * Closes the owning MessageDetailActivity when the attached view is clicked, by calling its finish
 * method.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    FinishClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
