package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;

class MessageListSwipeListener implements SwipeMenuListView.b_2 {

    final MessageListActivity outer;

    MessageListSwipeListener(MessageListActivity activity) {
        outer = activity;
    }

    /**
     * Both callbacks are empty, and the position argument is ignored.
     */
    @Override
    public void a(int position) {
    }

    @Override
    public void b(int position) {
    }
}
