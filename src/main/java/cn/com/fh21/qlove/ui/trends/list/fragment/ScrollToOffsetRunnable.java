/*
 * Scrolls the feed so the commented row sits scrollOffset pixels below the list's top;
 * onCommentOpen runs it 150 ms after showing the keyboard.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

class ScrollToOffsetRunnable implements Runnable {

    final DynamicListFragment fragment;
    final int position;

    ScrollToOffsetRunnable(DynamicListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void run() {
        fragment.listView.setSelectionFromTop(position, fragment.scrollOffset);
    }
}
