/*
 * Swipe listener whose start and end callbacks are both empty, so swiping a row runs no code here.
 */
package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;

class MessageListSwipeListener implements SwipeMenuListView.OnSwipeListener {

    final MessageListActivity outer;

    MessageListSwipeListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}
