/*
 * Click handler that only dismisses the given MessageDialog, leaving the activity and its page in
 * place.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class DialogDismissListener implements View.OnClickListener{
	final WapLeaveDialogListener listener;
	final MessageDialog dialog2;
	DialogDismissListener(WapLeaveDialogListener me, MessageDialog dialog) {
		this.listener = me;
		this.dialog2 = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog2.dismiss();
	}
}
