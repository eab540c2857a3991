/*
 * Ends a load-more cycle on the SwipeRefreshTest screen: it appends items, stops the loading
 * indicator and tells the adapter the data changed. It then swaps the progress view for the
 * content and shows a toast.
 */
package cn.com.fh21.qlove.test;

import android.view.View;
import android.widget.Toast;

class LoadFinishRunnable implements Runnable {
    final SwipeRefreshTest activity;

    LoadFinishRunnable(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appendItems();
        activity.refreshLayout.setLoading(false);
        // The adapter is notified after appendItems so that the list redraws with the new rows
        // included.
        activity.adapter.notifyDataSetChanged();
        activity.contentView.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.GONE);
        Toast.makeText(activity, "Load Finished!", Toast.LENGTH_SHORT).show();
    }
}
