/*
 * Handles taps on a conversation's swipe menu. Index 0 is the single delete item that
 * MessageListSwipeMenuCreator adds; it shows progress and requests DELETEMESSAGE with that row's
 * id. Any other index does nothing.
 */
package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.swipe.SwipeMenu;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.request.RequestType;

class MessageListSwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final MessageListActivity outer;

    MessageListSwipeItemClickListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {

        switch (index) {
            case 0:
                // 删除
                outer.showProgress();
                // The id is read from messages at the tapped position before the request is built.
                outer.dataManager.performRequest(RequestType.DELETEMESSAGE,
                        outer.requestBuilder.buildDeleteParams(outer.messages.get(position).getId()));
                break;
        }

    }
}
