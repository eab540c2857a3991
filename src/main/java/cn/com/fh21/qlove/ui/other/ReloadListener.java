/*
 * Retry handler installed by WebFragment.initData when the first load finds no network. Once
 * connected, it hides the error view and reloads the fragment's url as it stands at retry time;
 * otherwise the error state is shown again.
 */
package cn.com.fh21.qlove.ui.other;

import cn.com.fh21.fhtools.util.NetworkUtils;
import tr.xip.errorview.ErrorView;

class ReloadListener implements ErrorView.RetryListener {
    final WebFragment fragment;

    ReloadListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.hideError(fragment.errorView);
            fragment.webView.loadUrl(fragment.url);
            fragment.showProgress();
        } else {
            fragment.showErrorState(fragment.errorView, false, 2);
        }
    }
}
