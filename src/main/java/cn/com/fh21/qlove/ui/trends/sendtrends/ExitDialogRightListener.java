package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

/**
 * "是" of the leave-edit dialog: the edit is dropped and the screen closes.
 */
class ExitDialogRightListener implements View.OnClickListener {
    final SendTrendsActivity activity;
    final MessageDialog dialog;

    ExitDialogRightListener(SendTrendsActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
