/*
 * On a failed balance request, calls the owning RewardDialog's showBalanceError, the same path
 * onBalanceLoaded takes for a non-zero error code.
 */
package cn.com.fh21.qlove.pay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BalanceErrorListener implements Response.ErrorListener {

    final RewardDialog owner;

    BalanceErrorListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.showBalanceError();
    }
}
