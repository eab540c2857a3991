/*
 * Builds the date picker for WapActivity. Confirming a date sends it to the loaded page through a
 * call to the page's handler.getDate, then the base builder's own positive handling runs.
 * Cancelling runs only the base handling.
 */
package cn.com.fh21.qlove.ui.other;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import java.text.SimpleDateFormat;

class DatePickerBuilder extends DatePickerDialog.Builder {
	final WapActivity activity;
	DatePickerBuilder(WapActivity activity, int i) {
		super(i);
		this.activity = activity;
	}

	@Override
	public void onPositiveActionClicked(DialogFragment dialog) {
		DatePickerDialog dialogFragment = (DatePickerDialog) dialog.getDialog();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String date = dialogFragment.getFormattedDate(format);
		// If the formatted text carries Chinese year, month and day markers, text shaped like
		// Y年M月D日 becomes Y-M-D before it is quoted into the script call.
		date = date.replace("年", "-").replace("月", "-").replace("日", "");
		activity.webView.loadUrl("javascript:handler.getDate('" + date + "')");
		super.onPositiveActionClicked(dialog);
	}

	@Override
	public void onNegativeActionClicked(DialogFragment dialog) {
		super.onNegativeActionClicked(dialog);
	}
}
