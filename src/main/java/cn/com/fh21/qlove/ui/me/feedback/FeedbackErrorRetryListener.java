/*
 * Retry handler set when the history screen starts without network: hides the error view and loads
 * page 1 afresh.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import tr.xip.errorview.ErrorView;

class FeedbackErrorRetryListener implements ErrorView.RetryListener{
    final HistoryFeedBackActivity activity;

    FeedbackErrorRetryListener(HistoryFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideErrorView();
        activity.loadFirstPage();
    }
}
