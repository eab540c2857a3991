package cn.com.fh21.fhtools.util;

import android.view.View;

import tr.xip.errorview.ErrorView;

/**
 * Hands a retry tap on an ErrorView shown by ErrorViewUtils to the caller's click listener, with
 * the ErrorView as the clicked view. A null listener makes the tap do nothing.
 */
final class ErrorViewRetryListener implements ErrorView.RetryListener {
    final View errorView;
    final View.OnClickListener clickListener;

    ErrorViewRetryListener(View errorView, View.OnClickListener clickListener) {
        this.errorView = errorView;
        this.clickListener = clickListener;
    }

    @Override
    public void onRetry() {
        if (clickListener != null) {
            clickListener.onClick(errorView);
        }
    }
}
