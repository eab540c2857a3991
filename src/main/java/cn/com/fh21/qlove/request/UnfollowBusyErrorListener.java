/*
 * Replaces any Volley error with one fixed text message posted on the default EventBus, so
 * subscribers receive a String rather than the VolleyError.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class UnfollowBusyErrorListener implements Response.ErrorListener
{
    final RequestManager owner;

    UnfollowBusyErrorListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // The error itself is dropped, so its cause never reaches subscribers.
        EventBus.getDefault().post("爷别着急嘛，杏儿服务累了休息一下！");
    }
}
