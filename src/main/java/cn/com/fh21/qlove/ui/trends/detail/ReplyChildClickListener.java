/*
 * When a nested reply is tapped, points the input box at that reply's author inside its parent
 * comment, opens the keyboard and queues a scroll to the parent group.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;
import android.widget.ExpandableListView;


class ReplyChildClickListener implements ExpandableListView.OnChildClickListener {
    final OldTrendsDetailActivity activity;

    ReplyChildClickListener(OldTrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        activity.showKeyboard(activity.inputLayout);
        activity.listView.post(new ScrollToChildRunnable(this, groupPosition));
        // The target user comes from the child reply while the parent id comes from the group, so
        // the parent id names the top-level comment.
        activity.replyToId = activity.replyList.get(groupPosition).getReply().get(childPosition).getAuid();
        activity.replyParentId = activity.replyList.get(groupPosition).getId();
        activity.inputEdit.setHint("回复" + activity.replyList.get(groupPosition).getReply().get(childPosition).getAuid_name());
        activity.inputEdit.requestFocus();
        return true;
    }
}
