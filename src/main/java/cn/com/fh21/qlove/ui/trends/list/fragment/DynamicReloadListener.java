/*
 * Retry handler installed after a Volley error: hides the error view, shows progress and reloads
 * the feed with "down" from ctime "0", without checking the network first.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import tr.xip.errorview.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class DynamicReloadListener implements ErrorView.RetryListener {

    final DynamicListFragment fragment;

    DynamicReloadListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.hideError(fragment.errorView);
        fragment.showProgress();
        fragment.dataManager.performRequest(RequestType.DYNAMICLIST, fragment.requestBuilder.buildTopicActionParams("down", "0", ""));
    }

}
