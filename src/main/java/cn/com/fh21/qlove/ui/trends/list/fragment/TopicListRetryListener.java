package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.error.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class TopicListRetryListener implements ErrorView.ErrorRetryListener {

    final TopicListFragment fragment;

    TopicListRetryListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.hideError(fragment.errorView);
            fragment.showProgress();
            fragment.dataManager.request(RequestType.TOPICLIST, fragment.dialog.buildParams(fragment.requestParams));
        } else {
            fragment.showErrorState(fragment.errorView, false, 2);
        }
    }
}
