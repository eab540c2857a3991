/*
 * Shows the activity's pull-to-refresh spinner when run, by setting its refreshing state to true.
 */
package cn.com.fh21.qlove.ui.me.message;

class ProgressRunnable implements Runnable {
    final MessageDetailActivity activity;

    ProgressRunnable(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
