/*
 * Hands a failed request's VolleyError unchanged to the default EventBus, so VolleyError
 * subscribers receive it alongside other requests' errors.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class FocusTopicErrorListener implements Response.ErrorListener
{
    final RequestManager owner;

    FocusTopicErrorListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        EventBus.getDefault().post(error);
    }
}
