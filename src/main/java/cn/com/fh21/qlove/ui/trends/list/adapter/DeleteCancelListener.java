/*
 * Closes the delete-confirmation dialog when its cancel button is tapped, without sending any
 * request; it is wired to the dialog's left button.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

/**
 * Only dismisses the dialog; the owner reference is held but not read.
 */
class DeleteCancelListener implements View.OnClickListener {
    final DeleteClickListener owner;
    final MessageDialog dialog;

    DeleteCancelListener(DeleteClickListener owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
