/*
 * Acts as a Volley success listener: it casts the parsed response to FollowingEntity and posts it
 * unchanged on the default EventBus, where subscribers registered for that type handle it.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FollowingEntity;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class FollowingListener implements Response.Listener {
    final RequestManager owner;

    FollowingListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleFollowingEntity((FollowingEntity) input);
    }

    public void handleFollowingEntity(final FollowingEntity response) {
        EventBus.getDefault().post(response);
    }
}
