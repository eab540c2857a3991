/*
 * On retry from the error view, swaps the error view for the progress indicator and asks the
 * activity to load the detail again with "0".
 */
package cn.com.fh21.qlove.ui.trends.detail;

import tr.xip.errorview.ErrorView;

class ErrorRetryListener2 implements ErrorView.RetryListener {
    final OldTrendsDetailActivity activity;

    ErrorRetryListener2(OldTrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideErrorView();
        activity.showProgress();
        activity.requestDetail("0");
    }
}
