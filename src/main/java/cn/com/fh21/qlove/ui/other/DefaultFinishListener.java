/*
 * Finishes the WapActivity it was built with on any click of the bound view.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class DefaultFinishListener implements View.OnClickListener {
	final WapActivity activity;

	DefaultFinishListener(WapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
