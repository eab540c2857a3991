/*
 * Error listener for the update-check request; its body is empty, so every failure is ignored.
 */
package cn.com.fh21.qlove.ui.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UpdateErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
