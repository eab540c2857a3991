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
        activity.dataManager.request(RequestType.DYNAMICLIST, activity.dialog.dynamicListParams("", activity.lastCtime, activity.topicId));
        activity.showProgress();
    }
}
