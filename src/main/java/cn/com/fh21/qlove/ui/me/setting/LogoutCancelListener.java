/*
 * Handles the cancel button of the logout confirmation dialog: it only dismisses the dialog and
 * leaves every stored login value as it was.
 */
package cn.com.fh21.qlove.ui.me.setting;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class LogoutCancelListener implements View.OnClickListener {
    final SettingActivity activity;
    final MessageDialog dialog;

    LogoutCancelListener(SettingActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
