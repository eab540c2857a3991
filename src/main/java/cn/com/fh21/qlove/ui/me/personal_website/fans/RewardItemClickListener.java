/*
 * Item click handler for the reward list: it opens PersonalWebsiteActivity for the user who sent
 * the tapped reward, passing uid, nickname and head extras taken from the matching entry.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.qlove.bean.response.GetMyReward;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class RewardItemClickListener implements AdapterView.OnItemClickListener {
    final RewardListFragment owner;

    RewardItemClickListener(RewardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is ignored whenever ClickUtils.isFastClick reports true.
        if (!ClickUtils.isFastClick()) {
            // position indexes owner.rewards directly, so the adapter must show that same list in
            // the same order.
            GetMyReward.RewardListEntity entity = owner.rewards.get(position);
            Intent intent = new Intent(owner.context, PersonalWebsiteActivity.class);
            intent.putExtra("uid", entity.getSend_uid());
            intent.putExtra("nickname", entity.getNickname());
            intent.putExtra("head", entity.getAvatar());
            owner.startActivity(intent);
        }
    }
}
