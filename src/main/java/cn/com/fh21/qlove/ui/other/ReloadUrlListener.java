/*
 * Retry handler for a failed page. When the network is available, it hides the error view, shows
 * progress and reloads the failing URL captured at construction, rather than the fragment's base
 * url. Otherwise it shows the error state again.
 */
package cn.com.fh21.qlove.ui.other;

import cn.com.fh21.fhtools.util.NetworkUtils;
import tr.xip.errorview.ErrorView;

class ReloadUrlListener implements ErrorView.RetryListener {
    final WebFragment fragment;
    final String url;

    ReloadUrlListener(WebFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.hideError(fragment.errorView);
            fragment.showProgress();
            fragment.webView.loadUrl(url);
        } else {
            fragment.showErrorState(fragment.errorView, false, 2);
        }
    }
}
