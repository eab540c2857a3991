/*
 * Acts as a Volley success listener: it casts the parsed response to DynamicListResponse and posts
 * it unchanged on the default EventBus, so subscribers receive the loaded list.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.DynamicListResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class DynamicListListener implements Response.Listener {
    final RequestManager owner;

    DynamicListListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleDynamicListResponse((DynamicListResponse) input);
    }

    public void handleDynamicListResponse(final DynamicListResponse response) {
        EventBus.getDefault().post(response);
    }
}
