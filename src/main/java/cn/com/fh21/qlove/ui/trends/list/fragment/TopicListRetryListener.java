/*
 * Retry handler installed when TopicListFragment.initData finds no network. With a network it
 * hides the error view, shows progress and requests the topic list; without one it shows error
 * state 2 again, passing false, and keeps itself as the retry listener.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.util.NetworkUtils;
import tr.xip.errorview.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class TopicListRetryListener implements ErrorView.RetryListener {

    final TopicListFragment fragment;

    TopicListRetryListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.hideError(fragment.errorView);
            fragment.showProgress();
            fragment.dataManager.performRequest(RequestType.TOPICLIST, fragment.requestBuilder.addCommonParams(fragment.requestParams));
        } else {
            fragment.showErrorState(fragment.errorView, false, 2);
        }
    }
}
