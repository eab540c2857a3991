/*
 * Runnable that appends one response's reward entries to the fragment's shared rewards list and
 * then redraws it through showRewards, so entries from successive pages accumulate.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import cn.com.fh21.qlove.bean.response.GetMyReward;

class AddRewardsTask implements Runnable {
    final RewardListFragment owner;
    final GetMyReward reward;

    AddRewardsTask(RewardListFragment owner, GetMyReward rewardPayments) {
        this.owner = owner;
        this.reward = rewardPayments;
    }

    @Override
    public void run() {
        owner.rewards.addAll(reward.getRewardList());
        owner.showRewards();
    }
}
