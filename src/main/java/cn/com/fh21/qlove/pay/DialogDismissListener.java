/*
 * Click handler for the reward-failure dialog's button: it dismisses only that message dialog, so
 * the reward popup stays open for another attempt.
 */
package cn.com.fh21.qlove.pay;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogDismissListener implements View.OnClickListener {

    final RewardDialog owner;
    final MessageDialog dialog;

    DialogDismissListener(RewardDialog owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
