/*
 * Shows the topic list, handing each successful TOPICLIST response, which arrives as an EventBus
 * event, to the adapter as a whole; the fragment keeps no paging cursor. Requests come from the
 * pull-refresh listener, the offline retry listener and TopicRefreshing events, each built with
 * addCommonParams over requestParams. When the network is up, initData sends no request itself.
 * Errors go through showErrorState with isFirstLoad, and a 10232 errno opens login.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import tr.xip.errorview.ErrorView;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.fragment.BaseFragment;
import cn.com.fh21.qlove.bean.response.FocusTopicResponse;
import cn.com.fh21.qlove.bean.response.TopicListResponse;
import cn.com.fh21.qlove.bean.response.TopicRefreshing;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.trends.list.adapter.TopicListAdapter;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TopicListFragment extends BaseFragment {

	private SwipeMenuListView topicList;

	private TopicListAdapter adapter;
	private FeiHuaRefreshLayout refreshLayout;

	private View contentView;

	ErrorView errorView;

	/**
	 * Empty map; nothing in this fragment adds entries, so each request carries whatever
	 * addCommonParams builds from it.
	 */
	Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Cleared by the first errno "0" response and passed to showErrorState with each Volley error.
	 */
	private boolean isFirstLoad = true;

	public static TopicListFragment newInstance() {
		return new TopicListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created in onCreate, before the views exist; initData attaches it to the
		// list.
		adapter = new TopicListAdapter(getActivity());
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_topic, container,
				false);
		this.container = (ViewGroup) getActivity().findViewById(R.id.layout_id)
				.getParent();
		errorView = (ErrorView) contentView.findViewById(R.id.error);
		refreshLayout = (FeiHuaRefreshLayout) contentView
				.findViewById(R.id.topic_container);
		topicList = (SwipeMenuListView) contentView.findViewById(R.id.topiclist);

		initRefreshLayout();
		return contentView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("TopicFragment");
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		topicList.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new TopicListRefreshListener(this));
		// Only the offline case is handled here: the error view shows state 2, and its retry
		// listener checks the network again.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showErrorState(errorView, true, 2);
			errorView.setOnRetryListener(new TopicListRetryListener(this));
		}
	}

	private void initRefreshLayout() {
		refreshLayout.setListView(topicList);
		refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
				R.color.google_red, R.color.google_yellow);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("TopicFragment");
		super.onPause();
		refreshLayout.setRefreshing(false);
	}

	/**
	 * The response reaches the adapter only on errno "0"; whatever the errno, progress and the
	 * spinner stop.
	 */
	public void onEventMainThread(TopicListResponse result) {
		String errno = result.getErrno();

		hideProgress();
		if ("0".equals(errno)) {
			adapter.setResponse(result);
			adapter.notifyDataSetChanged();
			isFirstLoad = false;
		} else if ("10004".equals(errno)) {

		} else if ("10232".equals(errno)) {
			openLogin(getActivity());
		}
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Receives any VolleyError on the default bus, the same event the dynamic feed handles, with
	 * the same mapping: 2 for network, timeout and unmatched types, 1 for server, parse and
	 * HttpOkErrorNoError.
	 */
	public void onEventMainThread(VolleyError error) {
		hideProgress();
		refreshLayout.setRefreshing(false);

		if (error instanceof NetworkError) {
			showErrorState(errorView, isFirstLoad, 2);
		} else if (error instanceof ServerError) {
			showErrorState(errorView, isFirstLoad, 1);
		} else if (error instanceof ParseError) {
			showErrorState(errorView, isFirstLoad, 1);
		} else if (error instanceof TimeoutError) {
			showErrorState(errorView, isFirstLoad, 2);
		} else if (error instanceof HttpOkErrorNoError) {
			showErrorState(errorView, isFirstLoad, 1);
		} else {
			showErrorState(errorView, isFirstLoad, 2);
		}
		errorView.setOnRetryListener(new TrendsRetryListener(this));
	}

	/**
	 * With a network and needRefreshing true, hides a shown error view, requests the list and
	 * turns the spinner on; unlike the feed, it shows no toast when offline.
	 */
	public void onEventMainThread(TopicRefreshing result) {
		if (result.isNeedRefreshing() && NetworkUtils.isNetworkAvailable(getActivity())) {
			if (errorView.isShown()) {
				hideError(errorView);
			}
			dataManager.performRequest(RequestType.TOPICLIST, requestBuilder.addCommonParams(requestParams));
			refreshLayout.setRefreshing(true);
		}
	}

	public void onEventMainThread(FocusTopicResponse result) {
		String errno = result.getErrno();

		if ("0".equals(errno)) {

		} else if ("10004".equals(errno)) {

		} else if ("10232".equals(errno)) {
			openLogin(getActivity());

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here balances the registration in onCreate, so the handlers stop once the
		// fragment is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
