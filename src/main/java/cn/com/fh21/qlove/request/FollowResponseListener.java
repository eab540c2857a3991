/*
 * Casts a Volley success result to FollowingEntity and posts it on the default EventBus, the same
 * event type the unfollow listener posts.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FollowingEntity;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class FollowResponseListener implements Response.Listener
{
    final RequestManager owner;

    FollowResponseListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // Any other result type makes this cast throw ClassCastException.
        postResponse((FollowingEntity) response);
    }

    public void postResponse(FollowingEntity response)
    {
        EventBus.getDefault().post(response);
    }
}
