/*
 * Casts a Volley success result to FollowingEntity and posts it on the default EventBus, the same
 * event type the follow listener posts.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FollowingEntity;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class UnfollowResponseListener implements Response.Listener
{
    final RequestManager owner;

    UnfollowResponseListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // If the request delivers any other type, this cast throws ClassCastException and nothing
        // is posted.
        postResponse((FollowingEntity) response);
    }

    public void postResponse(FollowingEntity response)
    {
        EventBus.getDefault().post(response);
    }
}
