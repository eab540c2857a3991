package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;
import android.widget.ExpandableListView;


class ReplyChildClickListener2
    implements android.widget.ExpandableListView.OnChildClickListener {

    final TrendsDetailActivity activity;

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        activity.showKeyboard(activity.inputRelativeLayout);
        activity.listView.post(new ScrollToPositionRunnable(this, i));
        activity.replyToId = activity.replies.get(i).getReply().get(j).getAuid();
        activity.replyParentId = activity.replies.get(i).getId();
        activity.inputText.setHint((new StringBuilder()).append("\u56DE\u590D").append(activity.replies.get(i).getReply().get(j).getAuid_name()).toString());
        activity.inputText.requestFocus();
        return true;
    }

    ReplyChildClickListener2(TrendsDetailActivity trendsdetailactivity) {
        activity = trendsdetailactivity;
    }
}
