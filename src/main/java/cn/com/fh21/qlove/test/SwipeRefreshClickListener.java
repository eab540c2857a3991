/*
 * Makes a click on its view trigger the activity's loadMore, the same path that the refresh
 * layout's load callback takes.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

class SwipeRefreshClickListener implements View.OnClickListener {
    final SwipeRefreshTest activity;

    SwipeRefreshClickListener(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMore();
    }
}
