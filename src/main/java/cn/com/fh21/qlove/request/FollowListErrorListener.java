/*
 * Sends the VolleyError of a failed request, unchanged, to the default EventBus, where any
 * subscriber for VolleyError receives it.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class FollowListErrorListener implements Response.ErrorListener
{
    final RequestManager owner;

    FollowListErrorListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        EventBus.getDefault().post(error);
    }
}
