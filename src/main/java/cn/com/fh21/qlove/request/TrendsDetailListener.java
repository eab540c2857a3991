/*
 * Acts as a Volley success listener: it casts the parsed response to TrendsDetailResponse and
 * posts it unchanged on the default EventBus, where subscribers registered for that type receive
 * it.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.TrendsDetailResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class TrendsDetailListener implements Response.Listener {
    final RequestManager owner;

    TrendsDetailListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleTrendsDetailResponse((TrendsDetailResponse) input);
    }

    public void handleTrendsDetailResponse(final TrendsDetailResponse response) {
        EventBus.getDefault().post(response);
    }

}
