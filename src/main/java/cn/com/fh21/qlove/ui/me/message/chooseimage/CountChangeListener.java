/*
 * Shows the grid's confirm button only when at least one image is selected. Its text becomes the
 * count followed by a parenthesis, so 3 gives "3)".
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.view.View;

class CountChangeListener implements ImageGridAdapter.SelectionListener {

	final ImageGridActivity activity;
	CountChangeListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void onCountChanged(int newCount) {
		if (newCount == 0) {
			activity.okButton.setVisibility(View.GONE);
		} else {
			activity.okButton.setVisibility(View.VISIBLE);
		}
		activity.okButton.setText(newCount + ")");
	}
}
