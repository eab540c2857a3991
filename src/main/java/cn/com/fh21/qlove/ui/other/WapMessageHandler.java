/*
 * Carries out UI actions sent to the activity by message code: code 1 shows dialog2 through the
 * activity's fragment manager, code 3 hides the keyboard for the web view and then finishes the
 * activity.
 */
package cn.com.fh21.qlove.ui.other;

import android.os.Handler;
import android.os.Message;

class WapMessageHandler
        extends Handler {

    final WapActivity activity;

    WapMessageHandler(WapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            activity.dialog2.show(activity.fragmentManager, null);
            break;
        case 3:
            activity.hideKeyboard(activity.webView);
            activity.finish();
            break;
        // Any other code is ignored.
        default:
            break;
        }
    }
}
