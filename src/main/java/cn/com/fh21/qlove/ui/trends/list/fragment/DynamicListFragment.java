/*
 * Shows the dynamic feed as one growing list, filled by DYNAMICLIST requests whose responses come
 * back as EventBus events handled on the main thread. A pull refresh (the listener or a
 * DynamicRefreshing event) sets isPullRefresh and sends firstCtime, while load-more clears it and
 * sends lastCtime. The response handler then prepends or appends the page and recomputes both
 * cursors from the list's ends. Helper classes in this package read and write the package-private
 * views and fields directly. A logout resets the cursors so that onResume reloads from "0" and the
 * next response scrolls to the top; opening a comment box scrolls its row to an offset measured
 * after layout.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.SoundPlayer;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import tr.xip.errorview.ErrorView;
import com.rey.material.widget.RelativeLayout;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.fragment.BaseFragment;
import cn.com.fh21.qlove.bean.response.DyNumForBadge;
import cn.com.fh21.qlove.bean.response.DyNumForTip;
import cn.com.fh21.qlove.bean.response.DynamicDeleteEntity;
import cn.com.fh21.qlove.bean.response.DynamicDeleteResponse;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;
import cn.com.fh21.qlove.bean.response.DynamicRefreshing;
import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;
import cn.com.fh21.qlove.bean.response.LogoutResponse;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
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

public class DynamicListFragment extends BaseFragment implements DynamicListAdapter.CommentPanelListener {

	ListView listView;
	RelativeLayout inputBox;
	/**
	 * Looked up in the host activity in onCreate, not in this fragment's layout, so it can be
	 * null; the scroll listener checks for that before using it.
	 */
	LinearLayout selectButtons;
	FeiHuaRefreshLayout refreshLayout;
	ErrorView errorView;

	private DynamicListAdapter adapter;

	/**
	 * Pixel offset from the list's top used when a comment box opens; ListOffsetRunnable sets it
	 * after inputBox is laid out, and it stays 0 until then.
	 */
	int scrollOffset = 0;
	private ImageLoader imageLoader;

	/**
	 * Paging cursors sent with requests: lastCtime is the bottom item's ctime for load-more and
	 * firstCtime the top item's for pull refresh; both start at "0" and go back to "0" on logout.
	 */
	String lastCtime = "0";
	String firstCtime = "0";
	/**
	 * Accumulated feed; after each merge it is handed to the adapter inside the response object,
	 * and deletion events edit it in place.
	 */
	private List<DynamicListResponse.DynamicListEntity> dynamicList = new ArrayList<>();

	/**
	 * Decides whether the next DYNAMICLIST response is merged at the top (true) or appended
	 * (false); it starts true so the first load counts as a refresh, and every response or Volley
	 * error resets it to false.
	 */
	boolean isPullRefresh = true;
	/**
	 * Becomes false after the first errno "0" response; it keeps the new-item sound from playing
	 * on the first load and is passed to showErrorState.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Set by a logout; the next onResume reloads from "0", and the next feed response scrolls to
	 * row 0 and clears the flag.
	 */
	private boolean needScrollToTop = false;

	/**
	 * Holds the last pool returned by the sound helper so onDestroy can release it; it stays null
	 * until a sound has played.
	 */
	private SoundPool soundPool;
	private SoundPlayer soundHelper = new SoundPlayer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectButtons = (LinearLayout) getActivity().findViewById(
				R.id.rg_select_btn);
		imageLoader = ImageLoader.getInstance();
		// Registered here and unregistered in onDestroy, so the onEventMainThread handlers keep
		// receiving events for the fragment's whole life, including while it is paused.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.container = (ViewGroup) getActivity().findViewById(R.id.layout_id)
				.getParent();
		View view = inflater.inflate(R.layout.fragment_dynamic, container,
				false);
		errorView = (ErrorView) view.findViewById(R.id.error);
		refreshLayout = (FeiHuaRefreshLayout) view.findViewById(R.id.swipe_container);
		listView = (ListView) view.findViewById(R.id.dynamiclist);
		inputBox = (RelativeLayout) view.findViewById(R.id.rl_input_comment);
		// Posted so that getTop and getHeight are read after inputBox has been laid out; read now,
		// they would still be 0.
		inputBox.post(new ListOffsetRunnable(this));
		initRefreshLayout();
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Only a HomeActivity host passes selectButtons to the adapter; any other host uses the
		// constructor without it.
		if (getActivity() instanceof HomeActivity) {
			adapter = new DynamicListAdapter(getActivity(), inputBox,
					selectButtons, imageLoader);
		} else {
			adapter = new DynamicListAdapter(getActivity(), inputBox,
					imageLoader);
		}
		adapter.setListener(this);
		adapter.setGuideEnabled(true);
		listView.setAdapter(adapter);
		// PauseOnScrollListener pauses image loading while the list is scrolling and flinging, and
		// forwards every scroll event to DynamicScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true,
				new DynamicScrollListener()));
		refreshLayout.setOnRefreshListener(new DynamicRefreshListener(this));
		refreshLayout.setOnLoadListener(new DynamicLoadMoreListener(this));
		// With a network, the first page is requested from ctime "0" while isPullRefresh is still
		// true, so it is merged at the top; without a network, the retry listener checks the
		// network again before reloading.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			dataManager.performRequest(RequestType.DYNAMICLIST,
					requestBuilder.buildTopicActionParams("down", "0", ""));
			refreshLayout.post(new DynamicInitialRefreshRunnable(this));
		} else {
			showErrorState(errorView, true, 2);
			errorView.setOnRetryListener(new DynamicRetryListener(this));
		}
	}

	private void initRefreshLayout() {
		refreshLayout.setListView(listView);
		refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
				R.color.google_red, R.color.google_yellow);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("DynamicFragment");
		super.onPause();
		// Leaving the page hides the keyboard and the comment box and stops both spinners, even if
		// a request is still pending.
		hideKeyboard(inputBox);
		inputBox.setVisibility(View.GONE);
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("DynamicFragment");
		super.onResume();

		// Reload after a logout: requests from "0" and turns the spinner on; isPullRefresh is not
		// changed here, so the page is prepended only if the flag is still true.
		if (needScrollToTop) {
			dataManager.performRequest(RequestType.DYNAMICLIST, requestBuilder.buildTopicActionParams("down", "0", ""));
			refreshLayout.post(new DynamicRefreshRunnable(this));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Merges one feed page. The list changes only for errno "0" with a non-empty page and no topic
	 * id; the topic detail listeners send the same request type with a topic id. Whatever the
	 * outcome, the flags are reset and both spinners stop at the end.
	 */
	public void onEventMainThread(DynamicListResponse result) {
		String errno = result.getErrno();
		// The size is read before errno is checked, so every response must carry a non-null list.
		int size = result.getDynamicList().size();

		hideProgress();
		if ("0".equals(errno)) {
			if (size > 0
					&& result.getTopic()
							.getId() == null) {
				String msg = String.valueOf(result
						.getDynamicList().size());
				// An isClear of "1" empties the list first; the empty list then skips the
				// duplicate check and takes the page unchanged.
				if ("1".equals(result.getIsClear())) {
					dynamicList.clear();
				}
				// A page that overlaps the items already shown is not added again
				if (isPullRefresh) {
					// The whole page is dropped if any of its ids equals the current top item's
					// id. Example: top id A with page [C, B, A] matches at index 2, so nothing is
					// added; page [C, B] is added in front, giving C, B, A, and so on.
					boolean duplicated = true;
					if (dynamicList.size() > 0){
						String topId = dynamicList.get(0).getId();
						for (int i = 0; i < size; i++) {
							if (topId.equals(result.getDynamicList().get(i)
									.getId())) {
								duplicated = true;
								break;
							}
							duplicated = false;
						}
					} else {
						duplicated = false;
					}

					if (!duplicated) {
						dynamicList.addAll(0, result.getDynamicList());
						// The sound plays only after the first load, and only while the stored
						// newDyNum is not "0".
						if (!isFirstLoad) {
							if (!"0".equals(Prefs.getString(getActivity(), "newDyNum",
									"0"))) {
								soundPool = soundHelper.play(getActivity(),
										R.raw.pulldown);
							}
						}
					}
				} else {
					// Same rule against the bottom item: the page is appended only if none of its
					// ids equals the last item's id.
					boolean duplicated = true;
					if (dynamicList.size() > 0){
						String bottomId = dynamicList.get(dynamicList.size() - 1)
								.getId();

						for (int i = 0; i < size; i++) {
							if (bottomId.equals(result.getDynamicList().get(i)
									.getId())) {
								duplicated = true;
								break;
							}
							duplicated = false;
						}
					} else {
						duplicated = false;
					}

					if (!duplicated) {
						dynamicList.addAll(result.getDynamicList());
					}
				}
				// The cursors come from the merged list's ends, so a dropped page leaves them as
				// they were; the adapter receives the whole accumulated list, not just the new
				// page.
				firstCtime = dynamicList.get(0).getCtime();
				lastCtime = dynamicList.get(dynamicList.size() - 1).getCtime();
				result.setDynamicList(dynamicList);
				adapter.setResponse(result);
				adapter.notifyDataSetChanged();
			}
			// Runs after any errno "0" refresh, even if the list did not change. The stored
			// newDyNum is posted as a tip before it is reset to "0", so the read has to come
			// before the reset; the badge is also set to "0".
			if (isPullRefresh) {
				listView.setSelection(0);

				EventBus.getDefault().post(
						new DyNumForTip(Prefs.getString(
								context, "newDyNum", "0")));
				EventBus.getDefault().post(new DyNumForBadge("0"));
				Prefs.putString(getActivity(), "newDyNum", "0");
			}
			isFirstLoad = false;
		} else if ("10004".equals(errno)) {

		} else if ("10232".equals(errno)) {
			// 10232 opens login; any other non-zero errno changes nothing apart from the resets
			// below.
			openLogin(getActivity());
		}
		if (needScrollToTop) {
			listView.setSelection(0);
		}
		// Reset after every response, so each new request has to set isPullRefresh again before it
		// is sent.
		needScrollToTop = false;
		isPullRefresh = false;

		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Praise, reply and delete responses are only checked for errors: 10232 opens login, and for
	 * praise and reply, 27006 shows a short toast with a message from ErrorCode.
	 */
	public void onEventMainThread(DynamicPraiseResponse result) {
		String errno = result.getErrno();

		if ("0".equals(errno)) {

		} else if ("10004".equals(errno)) {
		} else if ("10232".equals(errno)) {
			openLogin(getActivity());
		} else if ("27001".equals(errno)) {

		} else if ("27002".equals(errno)) {
		} else if ("27006".equals(errno)) {
			Toast.makeText(getActivity(), ErrorCode.lookupMessage(getActivity(), ""), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	public void onEventMainThread(DynamicReplyResponse result) {
		String errno = result.getErrno();

		if ("0".equals(errno)) {

		} else if ("10004".equals(errno)) {

		} else if ("10232".equals(errno)) {
			openLogin(getActivity());

		} else if ("27006".equals(errno)) {
			Toast.makeText(getActivity(), ErrorCode.lookupMessage(getActivity(), ""), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	public void onEventMainThread(DynamicDeleteResponse result) {
		String errno = result.getErrno();

		if ("0".equals(errno)) {

		} else if ("10004".equals(errno)) {

		} else if ("10232".equals(errno)) {
			openLogin(getActivity());

		}
	}

	/**
	 * Any VolleyError posted on the default bus arrives here, because EventBus delivers by event
	 * type. NetworkError, TimeoutError and unmatched types pass 2 to showErrorState; server, parse
	 * and HttpOkErrorNoError pass 1. The retry listener then reloads from "0".
	 */
	public void onEventMainThread(VolleyError error) {
		isPullRefresh = false;

		hideProgress();
		refreshLayout.setLoading(false);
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
		errorView.setOnRetryListener(new DynamicReloadListener(this));
	}

	/**
	 * A refresh requested from elsewhere. With a network and needRefreshing true, it hides any
	 * shown error view and requests from firstCtime as a pull refresh. With no network it shows a
	 * toast whatever needRefreshing is; with a network but needRefreshing false it does nothing.
	 */
	public void onEventMainThread(DynamicRefreshing result) {
		if (result.isNeedRefreshing() && NetworkUtils.isNetworkAvailable(getActivity())) {
			if (errorView.isShown()) {
				hideError(errorView);
			}
			isPullRefresh = true;
			dataManager.performRequest(RequestType.DYNAMICLIST,
					requestBuilder.buildTopicActionParams("down", firstCtime, ""));
			refreshLayout.setRefreshing(true);
		} else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT)
			.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (soundPool != null) {
			soundPool.release();
		}
	}

	@Override
	public void onCommentOpen(int position, View commentBox) {
		showKeyboard(commentBox);
		// The 150 ms delay lets the keyboard open before ScrollToOffsetRunnable moves the row to
		// scrollOffset.
		listView.postDelayed(new ScrollToOffsetRunnable(this, position), 150);
	}

	@Override
	public void onCommentClose(View commentBox) {
		hideKeyboard(commentBox);
	}

	public void onEventMainThread(LogoutResponse result) {
		// A logout only resets the cursors and sets needScrollToTop; the reload waits until
		// onResume.
		if (result.isLogout()) {
			lastCtime = "0";
			firstCtime = "0";
			this.needScrollToTop = true;
		}
	}
	
	public void onEventMainThread(DynamicDeleteEntity result) {
		// Removes the first item whose id equals the deleted id, or nothing if none matches;
		// firstCtime and lastCtime are not recomputed until the next merged page.
		for (int i = 0; i < dynamicList.size(); i++) {
			if (dynamicList.get(i).getId().equals(result.getDyid())) {
				dynamicList.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * On a touch scroll, hides the comment box and shows the select buttons again shortly
	 * afterwards.
	 */
	class DynamicScrollListener implements AbsListView.OnScrollListener {

		private DynamicScrollListener() {
		}

		/**
		 * Lets ShowInputRunnable, which is a separate class, reach the outer fragment.
		 */
		DynamicListFragment getFragment() {
			return DynamicListFragment.this;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so changes to flinging or idle are
			// ignored.
			if (scrollState == 1) {
				hideKeyboard(inputBox);
				inputBox.setVisibility(View.GONE);
				if (selectButtons != null) {
					selectButtons.postDelayed(new ShowInputRunnable(this), 150);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	}
}
