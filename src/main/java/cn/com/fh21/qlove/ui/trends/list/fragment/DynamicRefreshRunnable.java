/*
 * Turns on the fragment's refresh spinner; onResume posts it with the reload request that follows
 * a logout.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

class DynamicRefreshRunnable implements Runnable {

    final DynamicListFragment fragment;

    DynamicRefreshRunnable(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
