/*
 * Swipe-to-refresh on the chat detail list calls loadMoreMessages, not loadNewestPage as the retry
 * listeners do.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.support.v4.widget.SwipeRefreshLayout;

class MessageDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MessageDetailActivity outer;

    MessageDetailRefreshListener(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void onRefresh() {

        outer.loadMoreMessages();

    }
}
