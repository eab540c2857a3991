/*
 * Makes the adapter's commentContainer visible when it runs; as a Runnable, the change can be
 * posted to run later on a view or handler.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;

class ShowGuideRunnable implements Runnable {

    final DynamicListAdapter adapter;

    ShowGuideRunnable(DynamicListAdapter dynamicListAdapter) {
        this.adapter = dynamicListAdapter;
    }

    @Override
    public void run() {
        adapter.commentContainer.setVisibility(View.VISIBLE);
    }
}
