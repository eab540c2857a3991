/*
 * Any change of scroll state hides the soft keyboard for inputEdit. Each scroll callback stores
 * the visible row count in softInputThreshold, so with 8 rows on screen it becomes 8.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.widget.AbsListView;

class MessageDetailScrollListener implements AbsListView.OnScrollListener {

    final MessageDetailActivity outer;

    MessageDetailScrollListener(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        outer.hideKeyboard(outer.inputEdit);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // This runs on every scroll callback, so the value always reflects the latest layout.
        outer.softInputThreshold = visibleItemCount;

    }
}
