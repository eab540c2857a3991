/*
 * Success callback for the top-points request that posts the parsed GetTopPointEntity to the
 * default EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.GetTopPointEntity;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class TopPointSuccessListener implements Response.Listener {
    final RequestManager api;

    TopPointSuccessListener(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the GETTOPPOITN case passing GetTopPointEntity.class; another
        // response class would throw ClassCastException here.
        postTopPoint((GetTopPointEntity) response);
    }

    public void postTopPoint(GetTopPointEntity response) {
        EventBus.getDefault().post(response);
    }
}
