/*
 * Runs after inputBox is laid out and stores its top minus its height as the offset used when a
 * comment box opens.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

class ListOffsetRunnable implements Runnable {

    final DynamicListFragment fragment;

    ListOffsetRunnable(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.scrollOffset = fragment.inputBox.getTop() - fragment.inputBox.getHeight();
    }

}
