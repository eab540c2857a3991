/*
 * Finishes the image pager activity on click, but only while the activity's static isBackPressed
 * flag is false.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    CloseClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ImagePagerActivity.isBackPressed) {
            ImagePagerActivity.isBackPressed = false;
            activity.finish();
        }
    }
}
