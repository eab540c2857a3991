/*
 * Click handler with an empty body, so setting it makes a view clickable without triggering any
 * action.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final OldTrendsDetailActivity activity;

    EmptyClickListener(OldTrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty
    }
}
