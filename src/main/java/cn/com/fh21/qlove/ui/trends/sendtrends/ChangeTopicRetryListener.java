/*
 * Retry action for the topic chooser's error view: it hides the error, shows progress and reissues
 * the topic request.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import tr.xip.errorview.ErrorView;

class ChangeTopicRetryListener implements ErrorView.RetryListener {

    final ChangeTopicActivity activity;

    ChangeTopicRetryListener(ChangeTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideErrorView();
        activity.showProgress();
        activity.requestTopics();
    }
}
