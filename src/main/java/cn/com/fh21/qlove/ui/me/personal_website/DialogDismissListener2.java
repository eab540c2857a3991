/*
 * Click handler for a MessageDialog of PersonalWebsiteActivity whose only action is to dismiss the
 * dialog; unlike DialogDismissRefreshListener, it opens no follow-up dialog.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogDismissListener2 implements View.OnClickListener {
    final PersonalWebsiteActivity activity;
    final MessageDialog dialog;

    DialogDismissListener2(PersonalWebsiteActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
