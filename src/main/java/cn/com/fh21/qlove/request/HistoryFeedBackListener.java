/*
 * Casts the Volley response to HistoryFeedBackResponse and posts it unchanged on the default
 * EventBus, so subscribers to that type get the whole response object.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.HistoryFeedBackResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class HistoryFeedBackListener implements Response.Listener {
    final RequestManager owner;


    HistoryFeedBackListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        deliverHistoryFeedBack((HistoryFeedBackResponse) response);
    }

    public void deliverHistoryFeedBack(HistoryFeedBackResponse historyFeedBackResponse) {
        EventBus.getDefault().post(historyFeedBackResponse);
    }
}
