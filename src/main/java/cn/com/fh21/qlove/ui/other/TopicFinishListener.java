/*
 * Finishes the WapActivity it holds on any click of the bound view.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class TopicFinishListener implements View.OnClickListener {
	final WapActivity activity;

	TopicFinishListener(WapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
