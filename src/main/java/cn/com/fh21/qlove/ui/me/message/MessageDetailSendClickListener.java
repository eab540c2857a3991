/*
 * Send-button handler. With a network it calls sendMessage unless ClickUtils reports a fast repeat
 * click. Without a network it shows a toast and sends nothing.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;

class MessageDetailSendClickListener implements View.OnClickListener {

    final MessageDetailActivity outer;

    MessageDetailSendClickListener(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.isNetworkAvailable(outer)) {
            // A quick second tap is dropped, so one message is not sent twice.
            if (!ClickUtils.isFastClick()) {
                outer.sendMessage();
            }
        } else {
            Toast.makeText(outer, "杏人，请检查你的网络", Toast.LENGTH_SHORT).show();
        }

    }
}
