/*
 * Click handler for a MessageDialog of PersonalWebsiteActivity that closes the dialog and then
 * calls showRewardDialog, so the reward dialog opens only after the current one is gone.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogDismissRefreshListener implements View.OnClickListener {
    final PersonalWebsiteActivity activity;
    final MessageDialog dialog;

    DialogDismissRefreshListener(PersonalWebsiteActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showRewardDialog();
    }
}
