/*
 * On any Volley failure it posts a new SendTrendsFailBean on the default EventBus instead of the
 * VolleyError, so subscribers learn only that sending failed, not why.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.SendTrendsFailBean;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class SendTrendsErrorListener implements Response.ErrorListener {
    final RequestManager owner;


    SendTrendsErrorListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SendTrendsFailBean sendTrendsFailBean = new SendTrendsFailBean();
        EventBus.getDefault().post(sendTrendsFailBean);
    }
}
