/*
 * Shows one user's dynamics on their personal page as a pull-to-refresh, load-more list, with an
 * inline comment bar driven through DynamicListAdapter. requestDynamics sends a HOMEPAGE request
 * built from a uid and two ctime bounds. The onEventMainThread overloads, received through the
 * default EventBus, then append to dynamicList, update newestCtime and oldestCtime, and switch
 * between the list, the empty-content views and the error views. The fragment registers with
 * EventBus in onResume and unregisters only in onDestroy, so events keep arriving while it is
 * paused or stopped.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ErrorViewUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import com.rey.material.widget.RelativeLayout;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.fragment.BaseFragment;
import cn.com.fh21.qlove.bean.response.DynamicDeleteEntity;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;
import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;
import cn.com.fh21.qlove.bean.response.FocusTopicResponse;
import cn.com.fh21.qlove.bean.response.HomePage;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.trends.list.adapter.DynamicListAdapter;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalDynamicFragment extends BaseFragment implements
		DynamicListAdapter.CommentPanelListener {
	ListView listView;

	int pageIndex = 0;

	// ui related objects
	FeiHuaRefreshLayout refreshLayout;
	RelativeLayout commentInputLayout;
	private ImageLoader imageLoader;
	private DynamicListAdapter adapter;

	// logic related objects
	private PersonalWebsiteActivity activity;

	// data related objects
	/**
	 * 记录加载到的最新动态的ctime
	 */
	String newestCtime = "0";
	/**
	 * 记录加载到的最旧的动态的ctime
	 */
	String oldestCtime = "0";
	/**
	 * 记录该个人页主人的uid
	 */
	String pageUid = "";
	
	/**
	 * Uid of the signed-in user, taken from the activity. It equals pageUid only on one's own
	 * page, which selects the own-page empty view with a send-dynamic action over the visitor's
	 * empty view.
	 */
	private String currentUid = "";
	
	/**
	 * 是否首次加载
	 */
	private boolean firstLoad = true;

	/**
	 * Dynamics loaded so far, in arrival order. The HomePage handler appends whole pages, while
	 * clearList and delete events shrink it; handleError checks its size to choose between a toast
	 * and a full error view.
	 */
	List<DynamicListResponse.DynamicListEntity> dynamicList = new ArrayList<DynamicListResponse.DynamicListEntity>();
	/**
	 * Wrapper handed to the adapter. The HomePage handler sets dynamicList on it before every
	 * adapter refresh.
	 */
	private DynamicListResponse response = new DynamicListResponse();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onResume() {
		// Analytics page timing is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("DynamicForPersonal");
		super.onResume();
		// The isRegistered guard keeps repeated resumes from registering this fragment twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("DynamicForPersonal");
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The field this.container comes from the parent of the activity's layout_id view, while
		// inflate below uses the method parameter, which shadows that field.
		this.container = (ViewGroup) getActivity().findViewById(R.id.layout_id)
				.getParent();
		rootView = inflater.inflate(R.layout.fragment_dynamic, container,
				false);
		refreshLayout = (FeiHuaRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		listView = (ListView) rootView.findViewById(R.id.dynamiclist);
		commentInputLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_input_comment);
		// OffsetComputeTask is posted to the comment bar's queue, so it runs only after
		// onCreateView has returned and the view has been attached.
		commentInputLayout.post(new OffsetComputeTask(this));
		// 设置SwipeRefreshLayout
		initRefresh();
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The cast needs PersonalWebsiteActivity as host; any other activity throws
		// ClassCastException here.
		activity = (PersonalWebsiteActivity) getActivity();
		pageUid = activity.targetUid;
		currentUid = activity.myUid;
		// When offline, the network error view with a retry listener is shown, but setup still
		// continues below so the adapter and listeners exist once a retry succeeds.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ErrorViewUtils.showErrorView(rootView
					.findViewById(R.id.swipe_container),
					rootView.findViewById(R.id.personal_error),
					getString(R.string.network_error), R.mipmap.wwl, true,
					new RefreshAllClickListener(this));
		}
		adapter = new DynamicListAdapter(getActivity(), commentInputLayout,
				imageLoader);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		// PauseOnScrollListener pauses image loading during both touch scrolling and flinging, and
		// forwards scroll events to ScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, true, new ScrollListener()));
		refreshLayout.setOnRefreshListener(new SwipeDownRefreshListener(this));
		refreshLayout.setOnLoadListener(new LoadMoreFooterListener(this));

	}

	/**
	 * Turns pull-to-refresh off until the HomePage or VolleyError handler turns it back on, so a
	 * second pull cannot start another request meanwhile.
	 */
	void requestDynamics(String uid, String newctime, String oldctime) {
		refreshLayout.setEnabled(false);
		ErrorViewUtils.hideErrorView(
				rootView.findViewById(R.id.swipe_container),
				rootView.findViewById(R.id.personal_error));
		dataManager.performRequest(RequestType.HOMEPAGE,
				requestBuilder.buildUserActionParams(uid, newctime, oldctime));
	}

	private void initRefresh() {
		refreshLayout.setListView(listView);
		refreshLayout.setColorSchemeResources(R.color.google_blue,
				R.color.google_green, R.color.google_red, R.color.google_yellow);
	}

	/**
	 * 滑动事件监听器
	 */
	private class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any drag of the list closes the comment bar and its keyboard, so the bar never stays
			// open over rows it no longer matches.
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL)// 用户滚动的时候
			{
				// 关闭评论栏
				hideKeyboard(commentInputLayout);
				commentInputLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Empties the shown list without sending a request; callers must request data again to fill
	 * it.
	 */
	public void clearList() {
		dynamicList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen closes the comment bar and clears both spinners, so neither is still
		// showing on return.
		hideKeyboard(commentInputLayout);
		commentInputLayout.setVisibility(View.GONE);
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {

			if (!NetworkUtils.isNetworkAvailable(context)) {
			}
		}
	}

	// 下面是事件响应
	public void onEventMainThread(HomePage page) {
		// Progress and error views are cleared and refresh is re-enabled before the errno decides
		// what is shown.
		hideProgress();
		String code = page.getErrno();
		refreshLayout.setEnabled(true);
		ErrorViewUtils.hideErrorView(
				rootView.findViewById(R.id.swipe_container),
				rootView.findViewById(R.id.personal_error));
		if (page == null) {
			refreshLayout.setLoading(false);
			refreshLayout.setRefreshing(false);
			Toast.makeText(context, ErrorCode.lookupMessage(context, code), Toast.LENGTH_SHORT)
					.show();
		} else if ("0".equals(code)) {
			// 第一次加载动态数据为0
			if (page.getDynamicList().size() <= 0 && firstLoad ) {
				refreshLayout.setLoading(false);
				refreshLayout.setRefreshing(false);
				// An empty first load shows one of two empty views: the owner's view with a
				// send-dynamic action, or the visitor's view with no action.
				if(currentUid.equals(pageUid))
				{
					ErrorViewUtils.showErrorView(
							rootView.findViewById(R.id.swipe_container),
							rootView.findViewById(R.id.personal_error),
							getString(R.string.null_content), R.mipmap.grzy_wddt,false,new SendTrendsGateListener(this));
				}
				else
				{
					ErrorViewUtils.showErrorView(
							rootView.findViewById(R.id.swipe_container),
							rootView.findViewById(R.id.personal_error),
							getString(R.string.null_content_other), R.mipmap.grzy_brdt);
				}
			}
			// 上拉加载更多数据返回0
			else if (!firstLoad && page.getDynamicList().size() <= 0 ) {
				// An empty later page only stops the spinners, and the dynamics already shown stay
				// in place.
				refreshLayout.setLoading(false);
				refreshLayout.setRefreshing(false);
			}
			// 说明有数据返回
			else {
				refreshLayout.setLoading(false);
				refreshLayout.setRefreshing(false);
				// New entries are appended after the existing ones, then the adapter gets the same
				// wrapper again and redraws.
				dynamicList.addAll(page.getDynamicList());
				response.setDynamicList(dynamicList);
				adapter.setResponse(response);
				adapter.notifyDataSetChanged();
				// 加载到了数据，将此次来到的动态最新/最旧的ctime记录下来
				newestCtime = page.getDynamicList().get(0).getCtime();
				// The bounds are taken by position, not by comparing values. For a page whose
				// ctimes are [300, 200, 100], newestCtime becomes "300" and oldestCtime becomes
				// "100".
				oldestCtime = page.getDynamicList()
						.get(page.getDynamicList().size() - 1).getCtime();
				// 第一次加载完成
				firstLoad = false;
				hideProgress();
			}
		} else {
			refreshLayout.setLoading(false);
			refreshLayout.setRefreshing(false);
			// Code 10004 is silent. Code 10232 opens the login screen and also shows its message,
			// and any other code shows only its looked-up message.
			if (!code.equals("10004")) {
				/*
				 * 10232 跳到登录页面
				 */
				if (code.equals("10232")) {
					openLogin(getActivity());
				}
				Toast.makeText(context, ErrorCode.lookupMessage(context, code), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Success does nothing. Code 10232 opens login and 27006 shows its message; codes 10004,
	 * 27001, 27002 and all others are ignored.
	 */
	public void onEventMainThread(DynamicPraiseResponse response) {
		String code = response.getErrno();
		if ("0".equals(code)) {

		} else {
			if ("10004".equals(code)) {

			} else if ("10232".equals(code)) {
				openLogin(getActivity());
			} else if ("27001".equals(code)) {

			} else if ("27002".equals(code)) {

			} else if ("27006".equals(code)) {

				Toast.makeText(context, ErrorCode.lookupMessage(context, code), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Only code 10232, which opens login, and code 27006, which shows its message, have any
	 * effect.
	 */
	public void onEventMainThread(DynamicReplyResponse response) {
		String code = response.getErrno();
		if ("0".equals(code)) {

		} else {
			if ("10004".equals(code)) {

			} else if ("10232".equals(code)) {
				openLogin(getActivity());
			} else if ("27006".equals(code)) {

				Toast.makeText(context, ErrorCode.lookupMessage(context, code), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Handled the same way as reply results: code 10232 opens login, code 27006 shows its message,
	 * and all other codes are ignored.
	 */
	public void onEventMainThread(FocusTopicResponse response) {
		String code = response.getErrno();
		if ("0".equals(code)) {

		} else {
			if ("10004".equals(code)) {

			} else if ("10232".equals(code)) {
				openLogin(getActivity());
			} else if ("27006".equals(code)) {

				Toast.makeText(context, ErrorCode.lookupMessage(context, code), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public void onEventMainThread(DynamicDeleteEntity response) {
		// Linear search by id removes at most the first match; break ends the loop before the
		// shifted indices matter. An unknown id leaves the list unchanged.
		for (int i = 0; i < dynamicList.size(); i++) {
			if (dynamicList.get(i).getId().equals(response.getDyid())) {
				dynamicList.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		
		/**
		 * 如果删光了,显示空内容提示
		 */
		if(dynamicList.size()<=0)
		{
			// After the last dynamic is deleted, the same owner or visitor empty view as on an
			// empty first load is shown.
			if(currentUid.equals(pageUid))
			{
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.null_content), R.mipmap.grzy_wddt,false,new SendTrendsClickListener(this));
			}
			else
			{
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.null_content_other), R.mipmap.grzy_brdt);
			}
		}
	}

	/**
	 * Any request failure stops both spinners and re-enables pull-to-refresh so the user can
	 * retry. handleError then chooses the message.
	 */
	public void onEventMainThread(VolleyError error) {
		hideProgress();
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		hideProgress();
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		refreshLayout.setEnabled(true);
		handleError( error);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This is the only unregistration, matching the guarded register in onResume.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCommentOpen(int position, View tagView) {
		// The scroll to the commented row runs 150 ms later on the list's queue, after
		// showKeyboard has been called.
		showKeyboard(tagView);
		listView.postDelayed(new ScrollToPositionTask(this, position), 150);
	}

	@Override
	public void onCommentClose(View rootView) {
		hideKeyboard(rootView);
	}

	/**
	 * @param error
	 *            错误类型
	 */
	private void handleError(VolleyError error) {
		// Each branch shows only a toast when dynamics are already listed, or else a full error
		// view with a retry listener. NetworkError (including Volley's NoConnectionError),
		// TimeoutError and unknown errors use network_error with one image, and ServerError,
		// ParseError and HttpOkErrorNoError use server_error with another.
		if (error instanceof NetworkError) {
			if (dynamicList.size() > 0) {
				Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.network_error), R.mipmap.wwl, true,
						new RetryReloadClickListener(this));
			}
		} else if (error instanceof ServerError) {
			if (dynamicList.size() > 0) {
				Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.server_error), R.mipmap.fwqbk, true,
						new RetryReloadViewClickListener(this));
			}

		} else if (error instanceof ParseError) {
			if (dynamicList.size() > 0) {
				Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.server_error), R.mipmap.fwqbk, true,
						new RetryLoadClickListener(this));
			}

		} else if (error instanceof TimeoutError) {
			if (dynamicList.size() > 0) {
				Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.network_error), R.mipmap.wwl, true,
						new RetryLoadButtonClickListener(this));
			}

		} else if (error instanceof HttpOkErrorNoError) {
			if (dynamicList.size() > 0) {
				Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.server_error), R.mipmap.fwqbk, true,
						new RetryLoadViewClickListener(this));
			}

		} else {
			if (dynamicList.size() > 0) {
				Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				ErrorViewUtils.showErrorView(
						rootView.findViewById(R.id.swipe_container),
						rootView.findViewById(R.id.personal_error),
						getString(R.string.network_error), R.mipmap.wwl, true,
						new RetryLoadTextClickListener(this));
			}

		}
	}

}
