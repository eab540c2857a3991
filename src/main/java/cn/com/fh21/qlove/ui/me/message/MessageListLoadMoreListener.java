package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;

class MessageListLoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {

    final MessageListActivity outer;

    MessageListLoadMoreListener(MessageListActivity activity) {
        outer = activity;
    }

    /**
     * Load-more does nothing. The list is never paged from here.
     */
    @Override
    public void onLoad() {
    }
}
