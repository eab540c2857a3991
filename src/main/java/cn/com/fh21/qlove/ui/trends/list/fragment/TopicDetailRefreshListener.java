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
        activity.dataManager.request(RequestType.DYNAMICLIST, activity.dialog.dynamicListParams("down", activity.firstCtime, activity.topicId));
    }
}
