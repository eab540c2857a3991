/*
 * On click, steps the activity's web view back one page, or finishes the activity once no history
 * is left.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class WapBackButtonListener implements
		android.view.View.OnClickListener {
	final WapActivity activity;

	WapBackButtonListener(WapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

}
