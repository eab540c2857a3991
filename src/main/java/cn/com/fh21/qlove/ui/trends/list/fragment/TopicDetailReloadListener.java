/*
 * Retry handler for the topic detail error view: hides the error view, shows progress and reloads
 * the topic's list with "down" from ctime "0", without any network check.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import tr.xip.errorview.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class TopicDetailReloadListener implements ErrorView.RetryListener {

    final TopicDetailActivity activity;

    TopicDetailReloadListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.hideErrorView();
        activity.showProgress();
        activity.dataManager.performRequest(
                RequestType.DYNAMICLIST,
                activity.requestBuilder
                        .buildTopicActionParams("down", "0", activity.topicId));
    }
}
