/*
 * On retry, loads the activity's url field as it stands at that moment, after hiding the error
 * view and showing progress; without a network it shows the error state again instead.
 */
package cn.com.fh21.qlove.ui.other;

import cn.com.fh21.fhtools.util.NetworkUtils;
import tr.xip.errorview.ErrorView;

class WapRetryListener
        implements ErrorView.RetryListener {

    final WapActivity activity;

    WapRetryListener(WapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.hideErrorView();
            activity.showProgress();
            activity.webView.loadUrl(activity.url);
        } else {
            activity.showErrorState(false, false, 2);
        }

    }

}
