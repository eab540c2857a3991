/*
 * Load-more listener for the conversation list that calls loadNextPage when the list asks for
 * more.
 */
package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;

class MessageListLoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {

    final MessageListActivity outer;

    MessageListLoadMoreListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onLoad() {
        outer.loadNextPage();
    }
}
