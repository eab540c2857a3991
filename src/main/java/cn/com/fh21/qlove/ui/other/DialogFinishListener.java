/*
 * Click handler that dismisses the given MessageDialog and then finishes the activity held by the
 * supplied WapLeaveDialogListener, so the dialog is gone before its window closes.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogFinishListener implements View.OnClickListener {
	final WapLeaveDialogListener listener;
	final MessageDialog dialog;
	DialogFinishListener(WapLeaveDialogListener me, MessageDialog dialog) {
		this.listener = me;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		listener.activity.finish();
	}
}
