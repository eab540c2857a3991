/*
 * Pull-to-refresh handler for a topic's detail list: sets the activity's prepend flag to true
 * before requesting with the "down" action, first_ctime and the topic id, so the flag is set
 * before the response can arrive.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.com.fh21.qlove.request.RequestType;

class TopicDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TopicDetailActivity activity;

    TopicDetailRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.prepend = true;
        activity.dataManager.performRequest(RequestType.DYNAMICLIST, activity.requestBuilder.buildTopicActionParams("down", activity.first_ctime, activity.topicId));
    }
}
