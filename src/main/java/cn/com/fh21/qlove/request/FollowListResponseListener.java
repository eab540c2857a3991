/*
 * Casts a Volley success result to FollowListEntity and publishes it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FollowListEntity;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class FollowListResponseListener implements Response.Listener
{
    final RequestManager owner;

    FollowListResponseListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // Any other result type makes this cast throw ClassCastException before anything is posted
        // to the bus.
        postResponse((FollowListEntity) response);
    }

    public void postResponse(FollowListEntity response)
    {
        EventBus.getDefault().post(response);
    }
}
