/*
 * Forwards a failed request's VolleyError unchanged to the default EventBus, reaching every
 * subscriber for VolleyError regardless of which request failed.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class HomePageErrorListener implements Response.ErrorListener
{
    final RequestManager owner;

    HomePageErrorListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        EventBus.getDefault().post(error);
    }
}
