/*
 * Left-button handler for BaseActivity's exit dialog: a click only dismisses the dialog and leaves
 * the activity running.
 */
package cn.com.fh21.qlove.base.activity;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class CancelDialogClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final MessageDialog dialog;

    CancelDialogClickListener(BaseActivity baseActivity, MessageDialog messageDialog) {
        activity = baseActivity;
        dialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
