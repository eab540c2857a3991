/*
 * Forwards the support SwipeRefreshLayout pull-to-refresh callback to the activity's refresh
 * method.
 */
package cn.com.fh21.qlove.test;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SwipeRefreshTest activity;

    SwipeRefreshListener(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
