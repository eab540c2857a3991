/*
 * Confirm handler for a MessageDialog opened from CompleteInfoActivity. It closes the dialog,
 * stores need_perfect as true in Prefs, stops PollingService when its static instance is set, and
 * then calls FHApplication's exit, so confirming ends the app.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.MessageDialog;
import cn.com.fh21.qlove.FHApplication;
import cn.com.fh21.qlove.service.PollingService;

class CompleteInfoConfirmListener implements View.OnClickListener {
    final CompleteInfoActivity activity;
    final MessageDialog dialog;

    CompleteInfoConfirmListener(CompleteInfoActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Prefs.putBoolean(activity.context, "need_perfect", true);
        if (PollingService.instance != null) {
            Intent i = new Intent(activity, PollingService.class);
            activity.stopService(i);
        }
        FHApplication.getInstance().exit();
    }
}
