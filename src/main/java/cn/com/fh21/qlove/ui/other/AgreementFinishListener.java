/*
 * Finishes the WapActivity it was built with each time the bound view is clicked.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class AgreementFinishListener implements View.OnClickListener {
	final WapActivity activity;

	AgreementFinishListener(WapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
