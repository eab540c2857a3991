/*
 * TimerTask that runs on the timer's thread and posts what 1 to uiHandler, so MessageDetailHandler
 * does the poll request on the UI thread.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.os.Message;

import java.util.TimerTask;

class MessageDetailPollTask extends TimerTask {

    final MessageDetailActivity outer;

    MessageDetailPollTask(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void run() {

        Message message = new Message();
        message.what = 1;
        outer.uiHandler.sendMessage(message);
    }
}
