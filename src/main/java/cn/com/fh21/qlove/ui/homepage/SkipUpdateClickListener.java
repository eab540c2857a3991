/*
 * Handles the left button of the optional-update dialog: it closes the dialog and stores false
 * under "versionFlag" in preferences, without starting any download.
 */
package cn.com.fh21.qlove.ui.homepage;

import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.MessageDialog;

final class SkipUpdateClickListener implements View.OnClickListener {
    final MessageDialog messageDialog1;

    SkipUpdateClickListener(MessageDialog messageDialog1) {
        this.messageDialog1 = messageDialog1;
    }

    @Override
    public void onClick(View v) {
        messageDialog1.dismiss();
        Prefs.put(UpdateManager.context, "versionFlag", false);
    }
}
