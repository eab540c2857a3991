package cn.com.fh21.qlove.ui.trends.detail;

import cn.com.fh21.fhtools.views.error.ErrorView;

class ErrorRetryListener2 implements ErrorView.ErrorRetryListener {
    final OldTrendsDetailActivity activity;

    ErrorRetryListener2(OldTrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Hides the error view and shows progress before the detail request is sent again with
        // argument "0".
        activity.hideErrorView();
        activity.showProgress();
        activity.requestDetail("0");
    }
}
