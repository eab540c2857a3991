/*
 * Opens the history screen after a successful submission by a logged-in user; the feedback screen
 * is not finished.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.content.Intent;

class StartHistoryRunnable implements Runnable {
    final FeedBackActivity activity;

    StartHistoryRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, HistoryFeedBackActivity.class);
        activity.startActivity(intent);
    }
}
