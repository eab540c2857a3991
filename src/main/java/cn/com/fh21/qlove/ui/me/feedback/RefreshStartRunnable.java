/*
 * Turns on the refresh spinner; it is posted from loadFirstPage so it runs after the current
 * main-thread pass.
 */
package cn.com.fh21.qlove.ui.me.feedback;

class RefreshStartRunnable implements Runnable {
    final HistoryFeedBackActivity activity;

    RefreshStartRunnable(HistoryFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
