/*
 * Lists the users that a target user follows, in pages of 20, with pull-to-refresh, load-more and,
 * when the target is the signed-in user, a swipe menu for unfollowing. Requests go out through
 * dataManager. Results come back as EventBus events, handled by the onEventMainThread overloads
 * according to event type while the fragment is registered between onStart and onStop. Rows are
 * appended per page to the items list that the adapter shares; pageIndex and loading track paging,
 * and a failed page step is rolled back. Errors show a toast when rows are already shown, or a
 * full error view with a retry action when the list is empty.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ErrorViewUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import com.rey.material.widget.TextView;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.base.fragment.BaseFragment;
import cn.com.fh21.qlove.bean.response.FansListEntity;
import cn.com.fh21.qlove.bean.response.FollowListEntity;
import cn.com.fh21.qlove.bean.response.FollowingEntity;
import cn.com.fh21.qlove.bean.response.UserFollow;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.me.personal_website.adapter.FansListAdapter;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FollowFansFragment extends BaseFragment {

	FeiHuaRefreshLayout refreshLayout;
	SwipeMenuListView listView;
	private FansListAdapter adapter;
	private PersonalWebsiteActivity activity;
	private TextView countView;
	/**
	 * Whose follow list is shown. It is compared with selfUserId to choose the empty-state text
	 * and to decide whether unfollowing is offered.
	 */
	String targetUserId;
	private String selfUserId;

	/**
	 * Server total, decremented locally after each FollowingEntity event.
	 */
	private int totalCount;
	/**
	 * Backing list given to the adapter. It is cleared and refilled in place and never replaced,
	 * so the adapter keeps seeing it.
	 */
	List<FansListEntity> items = new ArrayList<FansListEntity>();

	/**
	 * One-based number of the page most recently requested.
	 */
	private int pageIndex = 1;
	/**
	 * Row removed when a FollowingEntity event arrives, so it must be set before that event.
	 */
	FansListEntity selectedItem;

	/**
	 * True while a load-more request is pending, so a VolleyError knows to undo the page step.
	 */
	private boolean loading;

	public FollowFansFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_follow_fans, container,
				false);
		// Assigns the inherited container from the parent of the activity's layout_id view, so the
		// host layout must contain that id when this runs.
		this.container = (ViewGroup) getActivity()
				.findViewById(R.id.layout_id).getParent();
		countView = (TextView) rootView.findViewById(R.id.tv_follow);
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Requires the host to be PersonalWebsiteActivity; both user ids are read from it once
		// here.
		activity = (PersonalWebsiteActivity) getActivity();
		targetUserId = activity.targetUid;
		selfUserId = activity.myUid;
		initViews();
		setListeners();
		showProgress();
		requestFollowList(targetUserId, "1", "20");//关注
	}
	
	private void initViews() {
		refreshLayout = (FeiHuaRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		listView = (SwipeMenuListView) rootView.findViewById(R.id.lv_follow);
		refreshLayout.setListView(listView);
		refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
				R.color.google_red, R.color.google_yellow);
		DeleteMenuCreator creator=new DeleteMenuCreator(this);
		// 只有查看自己的关注列表时才可滑动取消关注
		if (selfUserId.equals(targetUserId)) {
			listView.setMenuCreator(creator);
			listView.setOnMenuItemClickListener(new UnfollowMenuListener(this));
		}
	}

	public void setListeners() {
		//listview item的点击事件
		listView.setOnItemClickListener(new OpenProfileItemListener(this));
		//刷新事件
		refreshLayout.setOnRefreshListener(new FansRefreshListener(this));
		
		refreshLayout.setOnLoadListener(new LoadMoreListener(this));
	}

	// 每页条数固定为20
	void requestFollowList(String profileId, String offset, String lines) {
		// offset carries a page number, as loadNextPage shows, and is sent as a string.
		dataManager.performRequest(RequestType.FOLLOWLIST,
				requestBuilder.buildUserPageParams(profileId, "" + offset, "20"));
	}

	@SuppressWarnings("deprecation")
	public void onEventMainThread(FollowListEntity followListEntity) {
		// Re-enables the refresh layout that reloadList disabled before any error check, so a
		// failed response still allows pulling again.
		hideProgress();
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		refreshLayout.setEnabled(true);
		if (followListEntity == null) {
			Toast.makeText(context, R.string.server_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Any errno other than "0" is shown as its mapped message; items and paging are left
		// unchanged.
		if (!"0".equals(followListEntity.getErrno())) {
			Toast.makeText(context,
					ErrorCode.lookupMessage(context, followListEntity.getErrno()),
					Toast.LENGTH_SHORT).show();

			return;
		}
		loading = false;
		// The empty-state text and icon differ between one's own list and someone else's.
		if (followListEntity.getTotalNum() == 0 && targetUserId.equals(selfUserId)) {
			ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
					rootView.findViewById(R.id.error),getString(R.string.null_follow_), R.mipmap.grzy_wdgz);
		} else if (followListEntity.getTotalNum() == 0 && !targetUserId.equals(selfUserId)){
			ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
					rootView.findViewById(R.id.error), getString(R.string.null_follow_other), R.mipmap.grzy_gxtd);
		}  else {
			ErrorViewUtils.hideErrorView(rootView.findViewById(R.id.ll_follow_fans),
					rootView.findViewById(R.id.error));
		}
		//已关注的人数
		totalCount = followListEntity.getTotalNum();
		// 设置关注人数
		countView.setVisibility(View.VISIBLE);
		countView.setText(Html
				.fromHtml("<font color='#666666' >共关注</font><font color='#fc6621'>"
						+ totalCount
						+ "</font><font color='#666666' >人</font>"));
		
		
		//如果返回个数是大于0 或者页数是小于2 就加入到集合中 刷新界面
		if (followListEntity.getFollowList().size() > 0 || pageIndex < 2) {
			// Rows are appended, so a refresh must clear items first. An empty later page adds
			// nothing; on page 1 the adapter is created or refreshed even when the page is empty.
			items.addAll(followListEntity.getFollowList());

			refreshAdapter();

		}
	}

	private void refreshAdapter() {
		// Created on first data so that listView gets an adapter bound to items; later calls only
		// notify it.
		if (adapter == null) {
			adapter = new FansListAdapter(context, items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}
	@SuppressWarnings("deprecation")
	public void onEventMainThread(FollowingEntity refreshListEntity) {
		hideProgress();
		listView.setEnabled(true);
		// Decrements totalCount before showing it, so 5 becomes 4. remove matches selectedItem by
		// equals and changes nothing if it is absent, but the count still drops.
		countView.setText(Html
				.fromHtml("<font color='#666666' >共关注</font><font color='#fc6621'>"
						+ (--totalCount)
						+ "</font><font color='#666666' >人</font>"));
		items.remove(selectedItem);
		adapter.notifyDataSetChanged();
		// Reaching 0 shows the own-list empty view.
		if (totalCount == 0) {
			ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
					rootView.findViewById(R.id.error),getString(R.string.null_follow_),
					R.mipmap.grzy_wdgz);
		}
	}

	public void onEventMainThread(UserFollow refreshListEntity) {
		// Restarts from page 1. Clearing first stops the appending handler from duplicating rows.
		items.clear();
		pageIndex = 1;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		requestFollowList(targetUserId, "1", "20");// 关注
	}

	public void onEventMainThread(VolleyError volleyError) {
		hideProgress();
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		hideProgress();
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		refreshLayout.setEnabled(true);
		// A failed next page is asked for again on the next load.
		if (loading) {
			pageIndex--;
			loading = false;
		}
		// Chooses between a toast and a full error view depending on whether rows are already
		// shown.
		showErrorState(volleyError);
	}

	public void onEventMainThread(String str) {
		// Any String posted on the bus is shown as a toast.
		hideProgress();
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Example: with pageIndex 1, this sends offset "2". A failed request steps pageIndex back.
	 */
	final void loadNextPage() {
		showProgress();
		loading = true;
		// The pre-increment updates pageIndex before the request is built.
		requestFollowList(targetUserId, ++pageIndex + "", "20");// 关注

	}

	@Override
	public void onStart() {
		super.onStart();
		// Response handlers here receive events only between this call and onStop.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		// Umeng page tracking for this screen, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("follow");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("follow");
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	private void showErrorState(VolleyError volleyError) {
		// Network, timeout and unrecognised errors use the network message and icon. Server, parse
		// and HttpOkErrorNoError use the server message. Each full error view gets its own
		// listener class.
		if (volleyError instanceof NetworkError) {
			if (items.size() > 0) {
				Toast.makeText(context, getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else {
				ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
						rootView.findViewById(R.id.error),
						getString(R.string.network_error), R.mipmap.wwl, true,
						new ReloadClickListener(this));
			}

		} else if (volleyError instanceof ServerError) {
			if (items.size() > 0) {
				Toast.makeText(context, getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			} else {
				ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
						rootView.findViewById(R.id.error),
						getString(R.string.server_error), R.mipmap.fwqbk, true,
						new ReloadOnClickListener(this));

			}
		} else if (volleyError instanceof ParseError) {
			if (items.size() > 0) {
				Toast.makeText(context, getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			} else {
				ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
						rootView.findViewById(R.id.error),
						getString(R.string.server_error), R.mipmap.fwqbk, true,
						new RefreshClickListener(this));
			}
		} else if (volleyError instanceof TimeoutError) {
			if (items.size() > 0) {
				Toast.makeText(context, getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else {
				ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
						rootView.findViewById(R.id.error),
						getString(R.string.network_error), R.mipmap.wwl, true,
						new RefreshOnClickListener(this));
			}
		} else if (volleyError instanceof HttpOkErrorNoError) {
			if (items.size() > 0) {
				Toast.makeText(context, getString(R.string.server_error),
						Toast.LENGTH_SHORT).show();
			} else {
				ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
						rootView.findViewById(R.id.error),
						getString(R.string.server_error), R.mipmap.fwqbk, true,
						new RetryClickListener(this));
			}
		} else {
			if (items.size() > 0) {
				Toast.makeText(context, getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else {
				ErrorViewUtils.showErrorView(rootView.findViewById(R.id.ll_follow_fans),
						rootView.findViewById(R.id.error),
						getString(R.string.network_error), R.mipmap.wwl, true,
						new RetryOnClickListener(this));
			}
		}
	}
	final void reloadList() {
		items.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Disables pulling until a response or error handler re-enables it, so a second refresh
		// cannot start meanwhile.
		refreshLayout.setEnabled(false);
		pageIndex = 1;
		requestFollowList(targetUserId, "1", "20");// 关注

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again the list is emptied. It is refetched from
		// page 1 only if the network is available; otherwise it stays empty.
		if (!hidden) {
			// 当前fragment对用户可见
			if (items != null) {
				items.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (NetworkUtils.isNetworkAvailable(context)) {
				showProgress();
				pageIndex = 1;
				requestFollowList(targetUserId, "1", "20");
			}
		}
	}
	

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
