/*
 * Makes the fragment's select buttons visible again; the scroll listener hides the input box on a
 * touch scroll and posts this 150 ms later.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import android.view.View;

class ShowInputRunnable implements Runnable {

    final DynamicListFragment.DynamicScrollListener scrollListener;

    ShowInputRunnable(DynamicListFragment.DynamicScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void run() {
        scrollListener.getFragment().selectButtons.setVisibility(View.VISIBLE);
    }
}
