/*
 * Forwards the refresh layout's load-more callback to the activity's loadMore, which is the same
 * method SwipeRefreshClickListener calls.
 */
package cn.com.fh21.qlove.test;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;

class FeiHuaLoadListener implements FeiHuaRefreshLayout.OnLoadListener {
    final SwipeRefreshTest activity;

    FeiHuaLoadListener(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadMore();
    }
}
