/*
 * Swipe-to-refresh on the conversation list calls reloadPage, unlike the list's retry listeners,
 * which call refreshFirstPage.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.support.v4.widget.SwipeRefreshLayout;

class MessageListSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MessageListActivity outer;

    MessageListSwipeRefreshListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onRefresh() {

        outer.reloadPage();

    }
}
