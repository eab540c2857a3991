/*
 * Handles the right button of the optional-update dialog: it closes the dialog and calls
 * downloadApk exactly as the forced path does, so both choices share one download flow.
 */
package cn.com.fh21.qlove.ui.homepage;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

final class OptionalUpdateClickListener implements View.OnClickListener {
    final MessageDialog messageDialog1;
    final String downloadUrl;

    OptionalUpdateClickListener(MessageDialog messageDialog1, String downloadUrl) {
        this.messageDialog1 = messageDialog1;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        messageDialog1.dismiss();
        UpdateManager.downloadApk(downloadUrl);
    }
}
