package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;
import android.widget.ExpandableListView;

import cn.com.fh21.qlove.bean.response.Reply;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse;

class ReplyChildClickListener2
    implements android.widget.ExpandableListView.OnChildClickListener {

    final TrendsDetailActivity activity;

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        activity.showKeyboard(activity.inputRelativeLayout);
        activity.listView.post(new ScrollToPositionRunnable(this, i));
        activity.replyToId = ((Reply)((TrendsDetailResponse.DynamicDetailEntity.ReplyData)activity.replies.get(i)).getReply().get(j)).getAuid();
        activity.replyLevel = ((TrendsDetailResponse.DynamicDetailEntity.ReplyData)activity.replies.get(i)).getId();
        activity.inputText.setHint((new StringBuilder()).append("\u56DE\u590D").append(((Reply)((TrendsDetailResponse.DynamicDetailEntity.ReplyData)activity.replies.get(i)).getReply().get(j)).getAuid_name()).toString());
        activity.inputText.requestFocus();
        return true;
    }

    ReplyChildClickListener2(TrendsDetailActivity trendsdetailactivity) {
        activity = trendsdetailactivity;
    }
}
