/*
 * Starts TrendsDetailActivity on click. The Intent is built from the activity's inherited context
 * field and launched through the activity itself.
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.trends.detail.TrendsDetailActivity;

class TrendsDetailLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    TrendsDetailLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, TrendsDetailActivity.class);
        activity.startActivity(intent);
    }
}
