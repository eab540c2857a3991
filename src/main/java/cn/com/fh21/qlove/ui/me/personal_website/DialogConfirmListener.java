/*
 * Click handler for a MessageDialog of CompleteInfoActivity whose only action is to dismiss the
 * dialog; nothing is saved and the activity stays open.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogConfirmListener implements View.OnClickListener {
    final CompleteInfoActivity activity;
    final MessageDialog dialog;

    DialogConfirmListener(CompleteInfoActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
