/*
 * Receives the balance request's response from Volley, casts it to BalanceResponse and hands it to
 * the owning RewardDialog's onBalanceLoaded, which checks its error code.
 */
package cn.com.fh21.qlove.pay;

import cn.com.fh21.qlove.bean.response.BalanceResponse;

import com.android.volley.Response;

class BalanceCallback implements Response.Listener {

    final RewardDialog owner;

    BalanceCallback(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        deliverBalance((BalanceResponse) response);
    }

    public void deliverBalance(BalanceResponse response) {
        owner.onBalanceLoaded(response);
    }
}
