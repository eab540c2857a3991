/*
 * Retry handler set after a failed history response: hides the error view and requests page 1
 * again, resetting paging state.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import tr.xip.errorview.ErrorView;

class FeedbackErrorReloadListener implements ErrorView.RetryListener{
    final HistoryFeedBackActivity activity;

    FeedbackErrorReloadListener(HistoryFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideErrorView();
        activity.loadFirstPage();
    }
}
