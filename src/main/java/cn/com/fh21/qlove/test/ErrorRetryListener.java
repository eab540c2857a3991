/*
 * Handles retry on the error view that ErrorViewClickListener sets up: through the owner's
 * activity it shows the progress indicator, then hides the error view.
 */
package cn.com.fh21.qlove.test;

import tr.xip.errorview.ErrorView;

class ErrorRetryListener implements ErrorView.RetryListener {
    final ErrorViewClickListener owner;

    ErrorRetryListener(ErrorViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.activity.showProgress();
        owner.activity.hideErrorView();
    }
}
