/*
 * Runnable that turns on the list's refresh spinner; setRefreshing(true) does not itself call the
 * refresh listener.
 */
package cn.com.fh21.qlove.ui.me.message;

class MessageListDelayedRefreshTask implements Runnable {

    final MessageListActivity outer;

    MessageListDelayedRefreshTask(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void run() {
        outer.refreshLayout.setRefreshing(true);
    }
}
