/*
 * Acts as a Volley error listener: it posts the received VolleyError unchanged on the default
 * EventBus, leaving all handling to subscribers registered for VolleyError events.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class VolleyErrorForwarder2 implements Response.ErrorListener {
    final RequestManager owner;

    VolleyErrorForwarder2(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        EventBus.getDefault().post(error);
    }
}
