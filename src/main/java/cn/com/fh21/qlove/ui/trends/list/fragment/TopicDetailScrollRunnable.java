/*
 * Scrolls the activity's list to the row after position, commentOffset pixels from the top; for
 * example, position 3 selects row 4.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

class TopicDetailScrollRunnable implements Runnable {

    final TopicDetailActivity activity;
    final int position;

    TopicDetailScrollRunnable(TopicDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.listView.setSelectionFromTop(position + 1, activity.commentOffset);
    }

}
