/*
 * Builds the swipe menu for each list row. Rows whose view type is 0 get one item with a solid
 * colour background, width 90 and the launcher icon; rows of any other type get an empty menu.
 */
package cn.com.fh21.qlove.test;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.com.fh21.fhtools.views.swipe.SwipeMenu;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuItem;
import cn.com.fh21.qlove.R;

class SwipeMenuCreator implements cn.com.fh21.fhtools.views.swipe.SwipeMenuCreator {
    final SwipeRefreshTest activity;

    SwipeMenuCreator(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        switch (menu.getViewType()) {
            case 0:
                buildMenu(menu);
                break;
        }
    }

    private void buildMenu(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x18, 0x5E)));
        item.setWidth(90);
        item.setIcon(R.mipmap.ic_launcher);
        // Because this is the only item added, it is index 0 in SwipeMenuItemClickListener.
        menu.addMenuItem(item);
    }
}
