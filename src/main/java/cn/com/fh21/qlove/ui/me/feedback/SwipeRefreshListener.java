/*
 * Passes a pull-to-refresh gesture to refresh, which asks for page 1 again and replaces the list.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HistoryFeedBackActivity activity;

    SwipeRefreshListener(HistoryFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
