/*
 * Turns on the spinner of the activity's mSwipeRefreshLayout; as a Runnable it can be posted to
 * run later on the UI thread.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

class TopicDetailRefreshRunnable implements Runnable {

    final TopicDetailActivity activity;

    TopicDetailRefreshRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSwipeRefreshLayout.setRefreshing(true);
    }
}
