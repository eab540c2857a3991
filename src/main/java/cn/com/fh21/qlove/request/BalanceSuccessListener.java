/*
 * Success callback for the wallet-balance request that casts the parsed reply to BalanceResponse
 * and posts it to the default EventBus for BalanceResponse subscribers.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.BalanceResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class BalanceSuccessListener implements Response.Listener {
    final RequestManager api;

    BalanceSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // This cast assumes RequestManager built the request with BalanceResponse.class; any other
        // payload throws ClassCastException here.
        postBalance((BalanceResponse) response);
    }

    public void postBalance(BalanceResponse response) {
        EventBus.getDefault().post(response);
    }
}
