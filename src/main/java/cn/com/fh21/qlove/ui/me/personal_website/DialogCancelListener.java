/*
 * Cancel handler for a MessageDialog of CompleteInfoActivity. A click only dismisses the dialog
 * and leaves the activity and stored preferences untouched, so the user stays on the page.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogCancelListener implements View.OnClickListener {
    final CompleteInfoActivity activity;
    final MessageDialog dialog;

    DialogCancelListener(CompleteInfoActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
