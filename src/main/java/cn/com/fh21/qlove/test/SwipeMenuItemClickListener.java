/*
 * Handles taps on swipe menu items. Index 0, the single item SwipeMenuCreator adds, shows a
 * "Clicked" toast; any other index does nothing, and the row position is not used.
 */
package cn.com.fh21.qlove.test;

import android.widget.Toast;

import cn.com.fh21.fhtools.views.swipe.SwipeMenu;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;

class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final SwipeRefreshTest activity;

    SwipeMenuItemClickListener(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                Toast.makeText(activity, "Clicked", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
