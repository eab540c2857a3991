/*
 * Success callback for the reward-list request that posts the parsed RewardResponse to the default
 * EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.RewardResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class RewardListSuccessListener implements Response.Listener {
    final RequestManager api;

    RewardListSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the RewardResponse.class given in RequestManager's REWARDLIST case; any
        // other payload throws ClassCastException.
        postRewardList((RewardResponse) response);
    }

    public void postRewardList(RewardResponse response){
        EventBus.getDefault().post(response);
    }
}
