/*
 * Handles taps on group rows according to the checked tab: on the likes tab it opens the liker's
 * profile with uid, nickname, avatar and level extras; on any other tab it readies the input box
 * to answer that comment's author and scrolls to it.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class ReplyGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OldTrendsDetailActivity activity;

    ReplyGroupClickListener(OldTrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (activity.tabGroup.getCheckedRadioButtonId() == R.id.rb_likes) {
            // PraiseListAdapter shows one placeholder group for an empty list, so groupPosition 0
            // can arrive with nothing to index; this check skips it.
            if (activity.praiseList.size() > 0) {
                Intent intent = new Intent(activity.context, PersonalWebsiteActivity.class);
                intent.putExtra("uid", activity.praiseList.get(groupPosition).getUid());
                intent.putExtra("nickname", activity.praiseList.get(groupPosition).getNickname());
                intent.putExtra("head", activity.praiseList.get(groupPosition).getAvatar());
                intent.putExtra("level", activity.praiseList.get(groupPosition).getLevelname());
                activity.context.startActivity(intent);
            }
        } else {
            // Replies are guarded the same way against an empty list.
            if (activity.replyList.size() > 0) {
                activity.showKeyboard(activity.inputLayout);
                activity.listView.post(new ScrollToGroupRunnable(this, groupPosition));
                activity.replyToId = activity.replyList.get(groupPosition).getAuid();
                activity.inputEdit.setHint("回复" + activity.replyList.get(groupPosition).getAuid_name());
                activity.inputEdit.requestFocus();
                activity.replyParentId = activity.replyList.get(groupPosition).getId();
            }
        }
        // Returning true marks the click as handled, so the list does not expand or collapse the
        // group.
        return true;
    }
}
