/*
 * On retry from the error view, swaps the error view for the progress indicator and calls
 * loadDetail with "0".
 */
package cn.com.fh21.qlove.ui.trends.detail;

import tr.xip.errorview.ErrorView;

class RetryLoadListener implements ErrorView.RetryListener {
    final TrendsDetailActivity activity;

    RetryLoadListener(TrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideErrorView();
        activity.showProgress();
        activity.loadDetail("0");
    }
}
