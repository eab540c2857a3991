/*
 * Scrolls the activity's list so flat position position + 2 meets the top edge; group 3 scrolls to
 * flat position 5.
 */
package cn.com.fh21.qlove.ui.trends.detail;

class ScrollToChildRunnable implements Runnable {
    final ReplyChildClickListener owner;
    final int position;

    ScrollToChildRunnable(ReplyChildClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.listView.setSelectionFromTop(position + 2, 0);
    }
}
