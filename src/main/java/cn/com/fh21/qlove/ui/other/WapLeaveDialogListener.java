/*
 * Builds a confirmation dialog on click asking whether to leave, handing this listener and the
 * dialog to DialogFinishListener for the right button and DialogDismissListener for the left.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;

class WapLeaveDialogListener implements View.OnClickListener {
	final WapActivity activity;

	WapLeaveDialogListener(WapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		final MessageDialog messageDialog = new MessageDialog(activity, 0, "确定",
				"取消");
		messageDialog.setTitle("");
		messageDialog.setMessage("确认离开吗？");
		messageDialog.setRightButtonListener(new DialogFinishListener(this,
				messageDialog));
		messageDialog.setLeftButtonListener(new DialogDismissListener(this,
				messageDialog));

	}

}
