/*
 * Volley error listener that posts the VolleyError unchanged on the default EventBus, so every
 * subscriber to that type receives it.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class TopicErrorListener implements Response.ErrorListener {

    final RequestManager owner;

    TopicErrorListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(error);
    }
}
