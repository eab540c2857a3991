/*
 * Ends a pull-to-refresh cycle on the SwipeRefreshTest screen: it reloads items, stops the
 * refreshing spinner and notifies the adapter. It then shows the content in place of the progress
 * view and displays a toast.
 */
package cn.com.fh21.qlove.test;

import android.view.View;
import android.widget.Toast;

class RefreshFinishRunnable implements Runnable {
    final SwipeRefreshTest activity;

    RefreshFinishRunnable(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadItems();
        activity.refreshLayout.setRefreshing(false);
        // Notifying after reloadItems makes the list redraw from the reloaded data.
        activity.adapter.notifyDataSetChanged();
        activity.contentView.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.GONE);
        Toast.makeText(activity, "Refresh Finished!", Toast.LENGTH_SHORT).show();
    }
}
