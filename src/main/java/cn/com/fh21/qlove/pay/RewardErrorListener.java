/*
 * Volley error callback that reports any failed request to the owning RewardDialog through
 * onRewardFailure.
 */
package cn.com.fh21.qlove.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RewardErrorListener implements Response.ErrorListener {
    final RewardDialog fragment;

    RewardErrorListener(RewardDialog rewarddialog) {
        fragment = rewarddialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onRewardFailure();
    }
}
