/*
 * Click handler that finishes CompleteInfoActivity, closing the page directly with no dialog and
 * no saved state on the way.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final CompleteInfoActivity activity;

    FinishActivityListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
