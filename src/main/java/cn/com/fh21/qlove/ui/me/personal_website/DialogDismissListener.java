/*
 * Click listener for a MessageDialog button: one tap dismisses the dialog and then finishes the
 * CompleteInfoActivity it was built with.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogDismissListener implements View.OnClickListener {
    final CompleteInfoActivity activity;
    final MessageDialog dialog;

    DialogDismissListener(CompleteInfoActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
