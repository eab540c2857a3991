/*
 * Closes the history feedback screen when the attached view is clicked, by calling finish on the
 * stored activity.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HistoryFeedBackActivity activity;

    BackClickListener(HistoryFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
