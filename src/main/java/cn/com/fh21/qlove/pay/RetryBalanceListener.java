/*
 * Left-button handler of the balance-error dialog: it dismisses that dialog and calls
 * requestBalance again, whose outcome returns through BalanceCallback or BalanceErrorListener.
 */
package cn.com.fh21.qlove.pay;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class RetryBalanceListener implements View.OnClickListener {

    final RewardDialog owner;
    final MessageDialog dialog;

    RetryBalanceListener(RewardDialog owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.requestBalance();
    }
}
