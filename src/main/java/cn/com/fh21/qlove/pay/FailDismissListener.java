/*
 * Right-button handler of the balance-error dialog: it dismisses the message dialog and then the
 * owner's popupWindow, which ends the whole reward flow.
 */
package cn.com.fh21.qlove.pay;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class FailDismissListener implements View.OnClickListener {

    final RewardDialog owner;
    final MessageDialog dialog;

    FailDismissListener(RewardDialog owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.popupWindow.dismiss();
    }
}
