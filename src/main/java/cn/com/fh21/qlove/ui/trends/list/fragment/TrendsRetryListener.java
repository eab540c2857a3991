/*
 * Retries the topic list after an error: it hides the fragment's error view, shows progress, then
 * resends the TOPICLIST request using the fragment's stored request params merged with the common
 * params.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import tr.xip.errorview.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class TrendsRetryListener implements ErrorView.RetryListener {

    final TopicListFragment fragment;

    TrendsRetryListener(TopicListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onRetry() {
        fragment.hideError(fragment.errorView);
        fragment.showProgress();
        fragment.dataManager.performRequest(RequestType.TOPICLIST, fragment.requestBuilder.addCommonParams(fragment.requestParams));
    }

}
