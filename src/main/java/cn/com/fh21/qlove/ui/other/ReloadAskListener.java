/*
 * Retry handler installed when a page starts while offline. With a connection, it hides the error
 * view and shows progress without reloading anything. Without one, it shows the error state again
 * with code 2.
 */
package cn.com.fh21.qlove.ui.other;

import cn.com.fh21.fhtools.util.NetworkUtils;
import tr.xip.errorview.ErrorView;

class ReloadAskListener implements ErrorView.RetryListener {
    final WebFragment fragment;

    ReloadAskListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.hideError(fragment.errorView);
            fragment.showProgress();
        } else {
            fragment.showErrorState(fragment.errorView, false, 2);
        }
    }
}
