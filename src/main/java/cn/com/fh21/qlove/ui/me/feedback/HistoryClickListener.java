/*
 * Opens the history feedback screen from the feedback screen's right title text, which is shown
 * only to logged-in users; the feedback screen stays underneath.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    HistoryClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HistoryFeedBackActivity.class);
        activity.startActivity(intent);
    }
}
