/*
 * Deletes a reply from the copy-and-delete popup. It builds delete parameters for replyId, sends a
 * REPLYDEL request through the adapter's RequestManager, then dismisses the popup.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.view.View;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.qlove.request.RequestType;

import java.util.Map;

class ReplyDeleteListener implements View.OnClickListener {
    final TrendsTabAdapter host;
    final Context context;
    final String replyId;

    ReplyDeleteListener(TrendsTabAdapter host, Context context, String replyId) {
        this.host = host;
        this.context = context;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> deleteParams = new RequestBuilder(context).buildDeleteParams(replyId);
        host.requestSender.performRequest(RequestType.REPLYDEL, deleteParams);
        // popup is the field set by showCopyDeleteMenu, so that menu must have been shown first.
        host.popup.dismiss();
    }
}
