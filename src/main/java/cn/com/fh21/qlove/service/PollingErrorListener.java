/*
 * Receives Volley error callbacks for polling requests and ignores them, so a failed poll changes
 * no stored state.
 */
package cn.com.fh21.qlove.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PollingErrorListener implements Response.ErrorListener {

    final PollingService service;

    PollingErrorListener(PollingService service){
        this.service = service;
    }




    @Override
    public void onErrorResponse(VolleyError error) {
    }


}
