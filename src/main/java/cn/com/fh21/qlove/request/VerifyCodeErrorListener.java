/*
 * On any Volley error, this listener posts the fixed string "verify_code" on the default EventBus
 * instead of the VolleyError, so String subscribers can react to the failure.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class VerifyCodeErrorListener implements Response.ErrorListener {
    final RequestManager owner;

    VerifyCodeErrorListener(final RequestManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        EventBus.getDefault().post("verify_code");
    }
}
