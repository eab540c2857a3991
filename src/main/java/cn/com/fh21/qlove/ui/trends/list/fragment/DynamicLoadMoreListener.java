/*
 * Load-more handler for the feed: clears isPullRefresh so the response is appended, shows
 * progress, then requests with an empty action and lastCtime, the bottom item's ctime.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.qlove.request.RequestType;

class DynamicLoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {

    final DynamicListFragment fragment;

    DynamicLoadMoreListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.isPullRefresh = false;
        fragment.showProgress();
        fragment.dataManager.performRequest(RequestType.DYNAMICLIST, fragment.requestBuilder.buildTopicActionParams("", fragment.lastCtime, ""));
    }

}
