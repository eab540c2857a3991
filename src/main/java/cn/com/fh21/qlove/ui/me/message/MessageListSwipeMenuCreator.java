/*
 * Builds each row's swipe menu with one delete item. Its width comes from R.dimen.px_172 and its
 * icon from R.mipmap.del01. As the only item it has index 0, the case
 * MessageListSwipeItemClickListener acts on.
 */
package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.swipe.SwipeMenu;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuCreator;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuItem;
import cn.com.fh21.qlove.R;

class MessageListSwipeMenuCreator implements SwipeMenuCreator {

    final MessageListActivity outer;

    MessageListSwipeMenuCreator(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void create(SwipeMenu menu) {

        // The item is built with the activity as its context, which also supplies its resources.
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                outer);
        // set item width
        deleteItem.setWidth((int) outer.getResources().getDimension(R.dimen.px_172));
        // set a icon
        deleteItem.setIcon(outer.getResources().getDrawable(R.mipmap.del01));
        // add to menu
        menu.addMenuItem(deleteItem);

    }
}
