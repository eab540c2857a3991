/*
 * Puts flat position position + 2 of the activity's list at its top edge, so a tapped group 0
 * scrolls to position 2.
 */
package cn.com.fh21.qlove.ui.trends.detail;

class ScrollToGroupRunnable implements Runnable {
    final ReplyGroupClickListener owner;
    final int position;

    ScrollToGroupRunnable(ReplyGroupClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.listView.setSelectionFromTop(position + 2, 0);
    }
}
