/*
 * Load-more handler for a topic's detail list: requests with an empty action, the activity's
 * last_ctime and its topicId, then shows progress; it leaves the activity's prepend flag
 * unchanged.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.qlove.request.RequestType;

class TopicDetailLoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {

    final TopicDetailActivity activity;

    TopicDetailLoadMoreListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.dataManager.performRequest(RequestType.DYNAMICLIST, activity.requestBuilder.buildTopicActionParams("", activity.last_ctime, activity.topicId));
        activity.showProgress();
    }
}
