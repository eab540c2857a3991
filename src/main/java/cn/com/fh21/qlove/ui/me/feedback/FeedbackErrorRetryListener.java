package cn.com.fh21.qlove.ui.me.feedback;

import cn.com.fh21.fhtools.views.error.ErrorView;

/**
 * Retry for the offline error shown in onStart. It hides the error view and reloads page 1.
 */
class FeedbackErrorRetryListener implements ErrorView.ErrorRetryListener{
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
