/*
 * Error callback for the reward-list request that posts the VolleyError unchanged to the default
 * EventBus for any VolleyError subscriber.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class RewardListErrorListener implements Response.ErrorListener {
    final RequestManager api;

    RewardListErrorListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(error);
    }
}
