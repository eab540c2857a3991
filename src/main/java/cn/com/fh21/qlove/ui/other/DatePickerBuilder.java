package cn.com.fh21.qlove.ui.other;

import cn.com.fh21.fhtools.views.material.app.DatePickerDialog;
import cn.com.fh21.fhtools.views.material.app.m;

import java.text.SimpleDateFormat;

class DatePickerBuilder extends DatePickerDialog.Builder {
	final WapActivity activity;
	DatePickerBuilder(WapActivity activity, int i) {
		super(i);
		this.activity = activity;
	}

	@Override
	public void a(m dialog) {
		DatePickerDialog dialogFragment = (DatePickerDialog) dialog.getDialog();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String date = dialogFragment.a(format);
		date = date.replace("年", "-").replace("月", "-").replace("日", "");
		activity.webView.loadUrl("javascript:handler.getDate('" + date + "')");
		super.a(dialog);
	}

	@Override
	public void b(m dialog) {
		super.b(dialog);
	}
}
