package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.views.error.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class TopicDetailReloadListener implements ErrorView.ErrorRetryListener {

    final TopicDetailActivity activity;

    TopicDetailReloadListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideErrorView();
        activity.showProgress();
        activity.dataManager.request(
                RequestType.DYNAMICLIST,
                activity.dialog
                        .dynamicListParams("down", "0", activity.topicId));
    }
}
