/*
 * Confirm handler for BaseActivity's exit dialog: it dismisses the dialog, finishes the activity,
 * then tells the analytics agent the process is ending, using the activity's context field.
 */
package cn.com.fh21.qlove.base.activity;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

import com.umeng.analytics.MobclickAgent;

class ExitConfirmClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final MessageDialog dialog;

    ExitConfirmClickListener(BaseActivity baseActivity, MessageDialog messageDialog) {
        activity = baseActivity;
        dialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish keeps the dialog from outliving the activity that owns its
        // window.
        dialog.dismiss();
        activity.finish();
        MobclickAgent.onKillProcess(activity.context);
    }
}
