/*
 * Forwards the layout's load-more callback to loadMore, which requests the next page of history
 * feedback.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;

class LoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {
    final HistoryFeedBackActivity activity;

    LoadMoreListener(HistoryFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadMore();
    }
}
