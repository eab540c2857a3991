/*
 * Turns on the fragment's refresh spinner when run; initData posts it to the refresh layout
 * alongside the first feed request.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

/**
 * 初始化为刷新状态
 */
class DynamicInitialRefreshRunnable implements Runnable {

    final DynamicListFragment fragment;

    DynamicInitialRefreshRunnable(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }

}
