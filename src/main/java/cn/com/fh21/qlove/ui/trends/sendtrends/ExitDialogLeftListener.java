package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

/**
 * "否" of the leave-edit dialog: the dialog closes and the edit stays.
 */
class ExitDialogLeftListener implements View.OnClickListener {
    final SendTrendsActivity activity;
    final MessageDialog dialog;

    ExitDialogLeftListener(SendTrendsActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
