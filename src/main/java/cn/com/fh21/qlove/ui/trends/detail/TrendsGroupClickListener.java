package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class TrendsGroupClickListener
    implements android.widget.ExpandableListView.OnGroupClickListener {

    final TrendsDetailActivity activity;

    @Override
    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        int j = activity.tabGroup.getCheckedRadioButtonId();
        if (j == R.id.rb_likes) {
            if (activity.praiseList.size() > 0) {
                Intent intent = new Intent(activity.context, PersonalWebsiteActivity.class);
                intent.putExtra("uid", activity.praiseList.get(i).getUid());
                intent.putExtra("nickname", activity.praiseList.get(i).getNickname());
                intent.putExtra("head", activity.praiseList.get(i).getAvatar());
                intent.putExtra("level", activity.praiseList.get(i).getLevelname());
                activity.context.startActivity(intent);
            }
        } else if (j == R.id.rb_comments) {
            if (activity.replies.size() > 0) {
                activity.showKeyboard(activity.inputRelativeLayout);
                activity.listView.post(new ScrollToPositionTask(this, i));
                activity.replyToId = activity.replies.get(i).getAuid();
                activity.inputText.setHint((new StringBuilder()).append("\u56DE\u590D").append(activity.replies.get(i).getAuid_name()).toString());
                activity.inputText.requestFocus();
                activity.replyParentId = activity.replies.get(i).getId();
            }
        } else
        if (activity.rewardLists.size() > 0) {
            Intent intent1 = new Intent(activity.context, PersonalWebsiteActivity.class);
            intent1.putExtra("uid", activity.rewardLists.get(i).getSend_uid());
            intent1.putExtra("nickname", activity.rewardLists.get(i).getNickname());
            intent1.putExtra("head", activity.rewardLists.get(i).getAvatar());
            activity.context.startActivity(intent1);
        }
        return true;
    }

    TrendsGroupClickListener(TrendsDetailActivity trendsdetailactivity) {
        activity = trendsdetailactivity;
    }
}
