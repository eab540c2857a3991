/*
 * Reposts the VolleyError of a failed request on the default EventBus, where every subscriber to
 * VolleyError receives it unchanged.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class MessageListErrorListener implements Response.ErrorListener {

    final RequestManager owner;

    MessageListErrorListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(error);
    }
}
