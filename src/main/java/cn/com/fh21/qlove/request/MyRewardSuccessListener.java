/*
 * Success callback for the my-reward request that casts the reply to GetMyReward and posts it to
 * the default EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.GetMyReward;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class MyRewardSuccessListener implements Response.Listener {
    final RequestManager api;

    MyRewardSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the GetMyReward.class given to the request in RequestManager's MYREWARD
        // case.
        postMyReward((GetMyReward) response);
    }

    public void postMyReward(GetMyReward response) {
        EventBus.getDefault().post(response);
    }
}
