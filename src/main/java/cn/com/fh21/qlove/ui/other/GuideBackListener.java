/*
 * Back handler for the guide page: it steps the WebView one page back through its history and
 * finishes the WapActivity only when no earlier page remains.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class GuideBackListener implements View.OnClickListener {
	final WapActivity activity;

	GuideBackListener(WapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
