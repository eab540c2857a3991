/*
 * Finishes the feedback screen on click, but only when no submission is in flight, matching the
 * back key rule.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {
    final  FeedBackActivity activity;

    FeedBackCloseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.submitting) {
            activity.finish();
        }
    }
}
