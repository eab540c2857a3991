/*
 * Scrolls the activity's list so the row two places after position sits flush with the top of the
 * list.
 */
package cn.com.fh21.qlove.ui.trends.detail;

class ScrollToPositionRunnable implements Runnable {
    final ReplyChildClickListener2 host;
    final int position;

    ScrollToPositionRunnable(ReplyChildClickListener2 host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        host.activity.listView.setSelectionFromTop(position + 2, 0);
    }
}
