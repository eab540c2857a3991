/*
 * On click, sets the activity's spanerText and deleteSpanerView to GONE, which takes them out of
 * layout rather than only making them transparent.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.View;

class HideImagesClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    HideImagesClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.spanerText.setVisibility(View.GONE);
        activity.deleteSpanerView.setVisibility(View.GONE);
    }
}
