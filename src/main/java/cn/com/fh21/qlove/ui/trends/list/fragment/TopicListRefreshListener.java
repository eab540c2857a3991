/*
 * Pull-to-refresh handler for the topic list; it sends a TOPICLIST request built by
 * addCommonParams from the fragment's requestParams, with no ctime cursor, unlike the feed.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.com.fh21.qlove.request.RequestType;

class TopicListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TopicListFragment fragment;

    TopicListRefreshListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.dataManager.performRequest(RequestType.TOPICLIST, fragment.requestBuilder.addCommonParams(fragment.requestParams));
    }
}
