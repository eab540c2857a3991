package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {
    final TrendsDetailActivity activity;

    @Override
    public void onClick(View view) {

    }

    NoOpClickListener(TrendsDetailActivity trendsdetailactivity) {
        activity = trendsdetailactivity;
    }
}
