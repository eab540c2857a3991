/*
 * Pull-to-refresh handler for the feed: sets isPullRefresh so the response is merged at the top,
 * then requests with the "down" action and firstCtime, the top item's ctime.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.com.fh21.qlove.request.RequestType;

class DynamicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DynamicListFragment fragment;

    DynamicRefreshListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isPullRefresh = true;
        fragment.dataManager.performRequest(RequestType.DYNAMICLIST, fragment.requestBuilder.buildTopicActionParams("down", fragment.firstCtime, ""));
    }

}
