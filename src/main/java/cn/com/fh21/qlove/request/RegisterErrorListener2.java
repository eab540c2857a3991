/*
 * Error callback for the registration request that posts the VolleyError unchanged to the default
 * EventBus, where any subscriber registered for VolleyError receives it.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class RegisterErrorListener2 implements Response.ErrorListener {
    final RequestManager api;

    RegisterErrorListener2(RequestManager api) {
        this.api = api;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        EventBus.getDefault().post(volleyError);
    }
}
