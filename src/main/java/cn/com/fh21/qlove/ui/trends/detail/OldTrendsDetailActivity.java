/*
 * Shows one dynamic post with its author, text, topic labels and pictures in a list header, above
 * an expandable list that switches between replies and likes. Requests go out through dataManager,
 * and the results come back as EventBus events to the onEventMainThread overloads, chosen by event
 * type. The activity is registered for events only between onStart and onStop. replyList and
 * praiseList cache the loaded pages of each tab, so switching tabs rebuilds an adapter over the
 * cached list without a new request. Paging flags and the reply target fields (replyToId,
 * replyParentId) are shared across the click, scroll and response handlers.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.DateUtils;
import cn.com.fh21.fhtools.util.ImageOptionsFactory;
import cn.com.fh21.fhtools.util.Prefs;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import com.rey.material.widget.RelativeLayout;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.DynamicPicEntity;
import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;
import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;
import cn.com.fh21.qlove.bean.response.FeedBackType;
import cn.com.fh21.qlove.bean.response.FeedBackType.FeedbackTypeEntity;
import cn.com.fh21.qlove.bean.response.PraiseListResponse;
import cn.com.fh21.qlove.bean.response.PraiseListResponse.PraiseListEntity;
import cn.com.fh21.qlove.bean.response.TopicListEntity;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse.DynamicDetailEntity;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse.DynamicDetailEntity.DynamicEntity;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse.DynamicDetailEntity.ReplyData;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse.DynamicDetailEntity.UserinfoEntity;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.other.TopicLabelBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OldTrendsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener, FeiHuaRefreshLayout.OnLoadListener {
	private LinearLayout comeLayout;
	private CircleImageView avatarView;
	private TextView nickNameView;
	private TextView levelView;
	private TextView timeView;
	private TextView contentView;
	private LinearLayout imageContainer;
	private RelativeLayout titleLayout;
	private FeiHuaRefreshLayout refreshLayout;

	private View headView;
	private TextView replyNumView;
	private TextView praiseNumView;
	private RadioButton likesTab;
	private RadioButton commentsTab;
	RadioGroup tabGroup;
	private String dynamicId;
	ExpandableListView listView;

	private PraiseListAdapter praiseAdapter;

	private ReplyListAdapter replyAdapter;
	private DynamicDetailEntity detailEntity;
	private UserinfoEntity userInfo;
	private DynamicEntity dynamicEntity;
	int tabTop;

	private View tabView;

	RelativeLayout inputLayout;
	private TextView sendView;
	EditText inputEdit;

	/**
	 * Whether the current user has praised this post; it picks the icon and whether togglePraise
	 * sends "1" or "2".
	 */
	private boolean isPraised;
	private boolean isLoggedIn;

	private ReportHelper morePopup;
	private int screenWidth;
	private int screenHeight;

	private String praiseNum;

	private ImageView rightIcon;
	
	private RelativeLayout emptyLayout;

	List<ReplyData> replyList = new ArrayList<ReplyData>();
	List<PraiseListEntity> praiseList = new ArrayList<PraiseListEntity>();

	/**
	 * True until the likes list has been requested once; after that, switching to the likes tab
	 * reuses praiseList instead of requesting again.
	 */
	private boolean likesNotLoaded = true;
	/**
	 * Both hasMore flags are true only when the last page held at least 10 items, the page size
	 * sent with praise requests.
	 */
	private boolean hasMoreReplies = true;
	private boolean hasMorePraises = true;
	/**
	 * Reply target sent with a new reply; "" and "0" together mean a reply to the post itself, as
	 * set by the reply-count click.
	 */
	String replyToId = "";
	String replyParentId = "0";
	private String praiseAction = "";

	/**
	 * Passed to showErrorState with errorShown so the error display can tell a failed first load
	 * from a later failure.
	 */
	private boolean firstLoad = true;
	private boolean errorShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trends_detail_ex);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// loadData must run before applyTypeface, because applyTypeface uses the views it looks
		// up. dynamicId is read here, before onStart sends the first request with it.
		showProgress();
		loadData();
		applyTypeface();
		loadIntentExtras();
	}

	@Override
	public void loadData() {
		container = (ViewGroup) findViewById(R.id.root_rl).getParent();
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_null_detail);
		emptyLayout.setOnClickListener(new EmptyClickListener(this));
		initTitleBar();
		initViews();
		initInputBar();
		listView = (ExpandableListView) findViewById(R.id.ex_lv);
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new ReplyGroupClickListener(this));
		listView.setOnChildClickListener(new ReplyChildClickListener(this));
		listView.setOnScrollListener(this);
		refreshLayout = (FeiHuaRefreshLayout) findViewById(R.id.fhrefresh);
		// Both headers are added here, before any adapter is set; an adapter is attached only
		// later, when the first response is bound.
		listView.addHeaderView(headView);
		listView.addHeaderView(tabView);
		refreshLayout.setListView(listView);
		refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
		// This one instance handles pull-to-refresh (onRefresh) and load-more (onLoad) for
		// whichever tab is checked.
		refreshLayout.setOnLoadListener((FeiHuaRefreshLayout.OnLoadListener) this);
		refreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);

	}

	private void initTitleBar() {
		View titleView = findViewById(R.id.title_detail);
		titleLayout = (RelativeLayout) titleView.findViewById(R.id.title_rl);
		ImageView backIcon = (ImageView) titleView.findViewById(R.id.iv_back);
		rightIcon = (ImageView) titleView.findViewById(R.id.iv_right);
		TextView titleText = (TextView) titleView.findViewById(R.id.tv_title);
		View leftText = titleView.findViewById(R.id.tv_left);
		leftText.setVisibility(View.GONE);
		View rightText = titleView.findViewById(R.id.tv_right);
		rightText.setVisibility(View.GONE);
		rightIcon.setImageResource(R.mipmap.wddt_gd);
		titleText.setText(R.string.trends_detaile_title);
		backIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
	}

	private void initViews() {
		headView = View.inflate(context, R.layout.trends_head, null);
		comeLayout = (LinearLayout) headView.findViewById(R.id.ll_come);
		View userLayout = headView.findViewById(R.id.user_info);
		userLayout.setOnClickListener(this);
		avatarView = (CircleImageView) userLayout.findViewById(R.id.iv_answer_head);
		nickNameView = (TextView) userLayout.findViewById(R.id.nick_name);
		levelView = (TextView) userLayout.findViewById(R.id.tv_levelname);
		timeView = (TextView) userLayout.findViewById(R.id.tv_time);
		contentView = (TextView) headView.findViewById(R.id.content);
		imageContainer = (LinearLayout) headView.findViewById(R.id.ll_image);
		replyNumView = (TextView) headView.findViewById(R.id.tv_replay_num);
		RelativeLayout replyLayout = (RelativeLayout) headView.findViewById(R.id.rl_replay_num);
		RelativeLayout praiseLayout = (RelativeLayout) headView.findViewById(R.id.rl_praise_num);
		praiseNumView = (TextView) headView.findViewById(R.id.tv_praise_num);
		replyLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		tabView = View.inflate(context, R.layout.detail_tab, null);
		tabGroup = (RadioGroup) tabView.findViewById(R.id.radio_group);
		likesTab = (RadioButton) tabView.findViewById(R.id.rb_likes);
		commentsTab = (RadioButton) tabView.findViewById(R.id.rb_comments);
		// The comments tab starts as the selected tab, matching bindReplies, which binds the first
		// response to it.
		commentsTab.setSelected(true);
		tabGroup.setOnCheckedChangeListener(this);
	}

	private void applyTypeface() {
		nickNameView.setTypeface(typeface);
		levelView.setTypeface(typeface);
		timeView.setTypeface(typeface);
		contentView.setTypeface(typeface);
		replyNumView.setTypeface(typeface);
		praiseNumView.setTypeface(typeface);
		sendView.setTypeface(typeface);
		likesTab.setTypeface(typeface);
		commentsTab.setTypeface(typeface);
		inputEdit.setTypeface(typeface);
	}

	private void initInputBar() {
		inputLayout = (RelativeLayout) findViewById(R.id.input_rl);
		sendView = (TextView) findViewById(R.id.tv_send);
		inputEdit = (EditText) findViewById(R.id.input_et);
		sendView.setOnClickListener(this);
	}

	// 加载传进来的数据
	private void loadIntentExtras() {
		Intent getIntent = getIntent();
		dynamicId = getIntent.getStringExtra("id");
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		// The detail is fetched only while none has loaded yet, so coming back from login or
		// another screen keeps the current page. The login flag is read again on every start.
		if (detailEntity == null) {
			requestDetail("0");
		}
		isLoggedIn = Prefs.getBoolean(context, "isLogin", false);
	}

	void requestDetail(String lid) {
		// lid "0" requests the first page. onLoad passes the id of the last cached reply to fetch
		// the next page after it.
		Map<String, String> pamars = requestBuilder.buildDeleteReplyParams(dynamicId, lid);
		dataManager.performRequest(RequestType.DYNAMICDETAIL, pamars);
	}

	public void onEventMainThread(TrendsDetailResponse response) {
		emptyLayout.setVisibility(View.GONE);
		listView.setEnabled(true);
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		// The handler first clears the loading and refreshing indicators and any overlay from a
		// pending send, whatever the outcome.
		if ("0".equals(response.getErrno()) && response.getDynamicDetail() != null) {
			firstLoad = false;
			isPraised = "1".equals(response.getDynamicDetail().getIspraise());
			detailEntity = response.getDynamicDetail();
			// dynamicEntity is null on the first load and again after a reply is sent, so the
			// header is rebuilt and replyList is cleared. Otherwise, as on paging or refresh, only
			// new replies are appended and the counts updated.
			if (dynamicEntity == null) {
				replyList.clear();
				userInfo = detailEntity.getUserinfo();
				dynamicEntity = detailEntity.getDynamic();
				List<ReplyData> replyData = detailEntity.getReply();
				bindTopics(dynamicEntity.getTopic_list());
				bindUserInfo(userInfo, dynamicEntity.getCtime());
				bindDynamic(dynamicEntity);
				bindReplies(replyData, dynamicEntity.getPraise_num(), dynamicEntity.getReplay_num());
			} else {
				String likesNum = detailEntity.getDynamic().getPraise_num();
				String repliesNum = detailEntity.getDynamic().getReplay_num();
				bindReplies(detailEntity.getReply(), likesNum, repliesNum);
			}
		} else if ("27006".equals(response.getErrno())) {
			showErrorState(false, false, 6);
			listView.setVisibility(View.GONE);
			comeLayout.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
		}
		hideProgress();
	}

	private void bindUserInfo(UserinfoEntity userInfo, String ctime) {
		DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.dtlb_tx,
				R.mipmap.dtlb_tx);
		ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatarView, options);
		nickNameView.setText(userInfo.getNickname());
		replyToId = "";
		// ctime is shown as relative time through DateUtils rather than as a raw timestamp.
		timeView.setText(DateUtils.formatRelativeTime(ctime));
		levelView.setText(userInfo.getLevelname());
	}

	private void bindDynamic(DynamicEntity dynamicEntity) {
		contentView.setText(dynamicEntity.getContent());
		replyNumView.setText(dynamicEntity.getReplay_num());
		Drawable praiseDrawable = getPraiseIcon(isPraised);
		praiseNumView.setCompoundDrawables(praiseDrawable, null, null, null);
		praiseNumView.setText(dynamicEntity.getPraise_num());
		praiseNum = dynamicEntity.getPraise_num();
		likesTab.setText("赞 " + praiseNum);
		commentsTab.setText("评论 " + dynamicEntity.getReplay_num());
		bindPics(dynamicEntity.getPic());

	}

	private Drawable getPraiseIcon(boolean isPraised) {
		Drawable praiseDrawable;
		if (isPraised) {
			praiseDrawable = getResources().getDrawable(R.mipmap.grzy_zan2);
		} else {
			praiseDrawable = getResources().getDrawable(R.mipmap.grzy_zan);
		}
		// setCompoundDrawables draws a drawable within its own bounds, so the bounds must be set
		// first or the icon has zero size.
		praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
		return praiseDrawable;
	}

	private void bindTopics(List<TopicListEntity> topics) {
		TopicLabelBuilder.buildTopicLabels(topics, detailEntity.getFrom(), comeLayout, context, typeface);

	}

	private void bindPics(List<DynamicPicEntity> pics) {
		// Old pictures are removed first so a rebind does not duplicate them.
		imageContainer.removeAllViews();
		for (int i = 0; i < pics.size(); i++) {
			LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			p.setMargins(0, 10, 0, 10);
			ImageView cImageView = new ImageView(context);
			// Each ImageView gets its index in pics as its id. Each one also gets a listener
			// holding the whole list.
			cImageView.setId(i);
			DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.dt_awt_a,
					R.mipmap.dt_awt_a);
			cImageView.setLayoutParams(p);
			// With adjustViewBounds, the image keeps its aspect ratio but is capped at the screen
			// size. The margins are 10 px above and below.
			cImageView.setMaxWidth(screenWidth);
			cImageView.setMaxHeight(screenHeight);
			cImageView.setAdjustViewBounds(true);
			cImageView.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(pics.get(i).getImgurl(), cImageView, options);
			imageContainer.addView(cImageView);
			cImageView.setOnClickListener(new ImageClickListener2(this, pics));
		}
	}

	private void bindReplies(List<ReplyData> replies, String likesNum, String commentsNum) {
		// A null list means a tab switch back to comments: the cached replyList is rebound without
		// changing the paging flag. For example, a page of 7 replies sets hasMoreReplies to false,
		// while a page of 10 leaves it true.
		if (replies != null) {
			hasMoreReplies = replies.size() >= 10 ? true : false;
			replyList.addAll(replies);
		}
		// Checking the comments tab here switches the group to comments even if the likes tab was
		// showing when this response arrived.
		commentsTab.setChecked(true);
		commentsTab.setSelected(true);
		likesTab.setSelected(false);
		Drawable praiseDrawable = getPraiseIcon(isPraised);
		praiseNumView.setCompoundDrawables(praiseDrawable, null, null, null);
		// An empty count string, passed on tab switches, leaves the current counts and tab labels
		// as they are.
		if (!"".equals(likesNum)) {

			praiseNumView.setText(likesNum);
			likesTab.setText("赞 " + likesNum);
		}
		if (!"".equals(commentsNum)) {
			replyNumView.setText(commentsNum);
			commentsTab.setText("评论 " + commentsNum);
		}
		// replyAdapter is nulled whenever the likes tab is chosen, so returning to comments
		// creates a fresh adapter and sets it on the list. While it exists, it is only notified of
		// changes.
		if (replyAdapter == null) {
			replyAdapter = new ReplyListAdapter(context, replyList);
			listView.setAdapter(replyAdapter);
		} else {
			replyAdapter.notifyDataSetChanged();
		}

		// Every group is expanded on each bind so the nested replies under each reply stay
		// visible.
		for (int i = 0; i < replyAdapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
		// The runnable is posted only once the likes tab has been loaded at least once; it runs
		// after the list's next layout pass.
		if (!likesNotLoaded) {
			listView.post(new InitialScrollRunnable(this));
		}
	}

	public void onEventMainThread(VolleyError error) {
		// Network, timeout and unknown errors map to error state 2. Server, parse and
		// HttpOkErrorNoError failures map to state 1.
		if (error instanceof NetworkError) {
			showErrorState(firstLoad, errorShown, 2);
		} else if (error instanceof ServerError) {
			showErrorState(firstLoad, errorShown, 1);
		} else if (error instanceof ParseError) {
			showErrorState(firstLoad, errorShown, 1);
		} else if (error instanceof TimeoutError) {
			showErrorState(firstLoad, errorShown, 2);
		}else if(error instanceof HttpOkErrorNoError){
			showErrorState(firstLoad, errorShown, 1);
		} else {
			showErrorState(firstLoad, errorShown, 2);
		}
		// Set after the first report so later failures are passed to showErrorState as repeats.
		// The retry listener is attached again each time.
		errorShown = true;
		errorView.setOnRetryListener(new ErrorRetryListener2(this));
		hideProgress();
		listView.setEnabled(true);
		emptyLayout.setVisibility(View.GONE);
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			if (isLoggedIn) {
				// The text is trimmed before checking its length. For example, three spaces count
				// as empty and trigger the prompt. 100 characters are sent, but 101 are rejected.
				String content = inputEdit.getText().toString().trim();
				if (content.length() <= 0) {
					Toast.makeText(context, R.string.saywhat, Toast.LENGTH_SHORT).show();
				} else {
					if (content.length() > 100) {
						Toast.makeText(context, R.string.max100, Toast.LENGTH_SHORT).show();
					} else {
						showProgress();
						// The overlay is shown and the list disabled while the reply is in flight.
						// The reply response or a VolleyError hides the overlay and enables the
						// list again.
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setEnabled(false);
						hideKeyboard(inputLayout);
						sendReply(content);
					}
				}
			} else {
				goLogin();
			}
			break;
		case R.id.user_info:
			Intent intent = new Intent(context, PersonalWebsiteActivity.class);
			intent.putExtra("uid", userInfo.getUid());
			intent.putExtra("nickname", userInfo.getNickname());
			intent.putExtra("head", userInfo.getAvatar());
			intent.putExtra("level", userInfo.getLevelname());
			startActivity(intent);
			break;
		case R.id.iv_back:
			hideKeyboard(inputLayout);
			finish();
			break;
		case R.id.iv_right:
			// The report menu is available only while a post is loaded. It is not available before
			// the first response or between a sent reply and its reload.
			if (dynamicEntity == null) {
				break;
			}
			// Kept in a field because the FeedBackType handler later passes the report reasons to
			// this same popup.
			morePopup = new ReportHelper(context, requestBuilder, dataManager, container, dynamicEntity.getId(), "", "1");
			morePopup.showReportPopup();
			break;
		case R.id.rl_replay_num:
			if (isLoggedIn) {
				inputEdit.setHint("说点啥...");
				// Resets the target so the next reply goes to the post itself, not to a reply
				// chosen earlier.
				replyToId = "";
				replyParentId = "0";
				showKeyboard(inputLayout);
				inputEdit.requestFocus();
			} else {
				goLogin();
			}
			break;
		case R.id.rl_praise_num:
			if (isLoggedIn) {
				if (dynamicEntity != null) {
					togglePraise();
				}
			} else {
				goLogin();
			}
			break;

		default:
			break;
		}
	}

	
	private void sendReply(String content) {
		// The uid comes from userInfo, which bindUserInfo fills from the post detail. The trailing
		// "1" is the same type flag passed to ReportHelper and the praise request.
		Map<String, String> pamars = requestBuilder.buildInsertReplyParams(userInfo
				.getUid(), content, dynamicEntity.getId(), replyToId, replyParentId,
				"1");
		dataManager.performRequest(RequestType.DYNAMICREPLY, pamars);
	}

	public void onEventMainThread(DynamicReplyResponse response) {
		if ("0".equals(response.getErrno())) {
			Toast.makeText(context, R.string.send_succes, Toast.LENGTH_SHORT).show();
			// Nulling dynamicEntity makes the reload below take the first-load branch, which
			// clears replyList and rebuilds the header. That handler also hides the progress shown
			// when sending.
			dynamicEntity = null;
			inputEdit.setText("");
			inputEdit.setHint("说点啥...");
			replyToId = "";
			replyParentId = "0";
			requestDetail("0");
		} else if (response.getErrno().equals("27006")) {
			hideProgress();
			emptyLayout.setVisibility(View.GONE);
			listView.setEnabled(true);
		} else {
			hideProgress();
			emptyLayout.setVisibility(View.GONE);
			listView.setEnabled(true);
			Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void togglePraise() {
		// Action "2" is sent when the post is already praised, and "1" otherwise.
		if (isPraised) {
			praiseAction = "2";
		} else {
			praiseAction = "1";
		}
		showProgress();
		Map<String, String> pamars = requestBuilder.buildDynamicListParams(dynamicEntity.getId(), "1",
				praiseAction);
		dataManager.performRequest(RequestType.DYNAMICPRAISE, pamars);
	}

	public void onEventMainThread(DynamicPraiseResponse response) {
		hideProgress();
		if (response.getErrno().equals("0")) {
			praiseNumView.setText(response.getPraise_num());
			likesTab.setText("赞 " + response.getPraise_num());
			// The icon for the new state is chosen before isPraised is flipped, so it uses
			// !isPraised.
			Drawable praiseDrawable = getPraiseIcon(!isPraised);
			praiseNumView.setCompoundDrawables(praiseDrawable, null, null, null);
			isPraised = !isPraised;
			// After a successful toggle, the likes list is reloaded from the first page. Its
			// response goes to bindPraises, which also switches the view to the likes tab.
			praiseList.clear();
			likesNotLoaded = false;
			requestPraiseList("0");
		} else if (response.getErrno().equals("27006")) {
			hideProgress();
		} else {// 点赞失败
			hideProgress();
			Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Records the tab bar's current top offset before the list content is swapped.
		tabTop = tabView.getTop();
		switch (checkedId) {
		case R.id.rb_likes:
			hideKeyboard(inputLayout);
			likesTab.setChecked(true);
			likesTab.setSelected(true);
			commentsTab.setSelected(false);
			// Dropping the other tab's adapter forces a new setAdapter when the user returns to
			// that tab. Otherwise notifyDataSetChanged would be called on an adapter the list no
			// longer shows.
			replyAdapter = null;
			if (likesNotLoaded) {
				requestPraiseList("0");
				likesNotLoaded = false;
			} else {
				// Already loaded: the cached praiseList is rebound with no request. An empty count
				// leaves the labels unchanged.
				bindPraises(null, "");
			}
			break;
		case R.id.rb_comments:
			commentsTab.setChecked(true);
			commentsTab.setSelected(true);
			likesTab.setSelected(false);
			praiseAdapter = null;
			bindReplies(null, "", "");
			break;

		default:
			break;
		}
	}

	private void requestPraiseList(String lid) {
		// The page size is 10, matching the size check in bindPraises.
		Map<String, String> pamars = requestBuilder.buildPraiseListParams(dynamicId, lid, "10");
		dataManager.performRequest(RequestType.PRAISELIST, pamars);
	}

	public void onEventMainThread(PraiseListResponse response) {
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		if (response.getErrno().equals("0")) {
			bindPraises(response.getPraiseList(), response.getPraise_num());
		} else if (response.getErrno().equals("27006")) {
			showErrorState(false, false, 6);
			listView.setVisibility(View.GONE);
			comeLayout.setVisibility(View.GONE);
		}
		hideProgress();

	}

	private void bindPraises(List<PraiseListEntity> praises, String praiseNum) {
		if (praises != null) {
			// The same paging rule as bindReplies: fewer than 10 likes means this was the last
			// page.
			hasMorePraises = praises.size() >= 10 ? true : false;
			praiseList.addAll(praises);
		}
		hideKeyboard(inputLayout);
		String inputText = inputEdit.getText().toString().trim();
		// A reply target is cleared only when no draft is typed, so a half-written reply keeps its
		// target.
		if (inputText.length() <= 0) {
			inputEdit.setText("");
			inputEdit.setHint("说点啥...");
			replyToId = "";
			replyParentId = "0";
		}
		likesTab.setChecked(true);
		likesTab.setSelected(true);
		commentsTab.setSelected(false);

		// Reuses the adapter while the likes tab stays active. After a switch from comments,
		// praiseAdapter is null and a new adapter is set.
		if (praiseAdapter != null) {
			praiseAdapter.notifyDataSetChanged();
		} else {
			praiseAdapter = new PraiseListAdapter(context, praiseList);
			listView.setAdapter(praiseAdapter);
		}
		if (!"".equals(praiseNum)) {
			praiseNumView.setText(praiseNum);
			likesTab.setText("赞 " + praiseNum);
		}
		// Posted on every bind, so it runs after the list's next layout pass.
		listView.post(new DelayedScrollRunnable(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onLoad() {
		// Paging follows the checked tab. The id of the last cached item becomes the lid for the
		// next page. For example, 10 likes ending at id X request the page after X. If that
		// returns 4 likes, hasMorePraises turns false and load-more stops.
		int currentTab = tabGroup.getCheckedRadioButtonId();
		if (currentTab == R.id.rb_likes) {
			if (hasMorePraises && !praiseList.isEmpty()) {
				showProgress();
				requestPraiseList(praiseList.get(praiseList.size() - 1).getId());
			}
		} else {
			if (hasMoreReplies && !replyList.isEmpty()) {
				showProgress();
				requestDetail(replyList.get(replyList.size() - 1).getId());
			}
		}
	}

	@Override
	public void onRefresh() {
		int currentTab = tabGroup.getCheckedRadioButtonId();
		if (currentTab == R.id.rb_likes) {
			// The cache is emptied before requesting page "0". For replies, dynamicEntity is still
			// set, so the response appends into the emptied list without rebuilding the header.
			praiseList.clear();
			requestPraiseList("0");
		} else {
			replyList.clear();
			requestDetail("0");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger-driven scroll hides the keyboard. As in bindPraises, it resets the reply
		// target only when nothing is typed.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			hideKeyboard(inputLayout);
			String inputText = inputEdit.getText().toString().trim();
			if (inputText.length() > 0)
				;
			else {
				inputEdit.setText("");
				inputEdit.setHint("说点啥...");
				replyToId = "";
				replyParentId = "0";
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	private void goLogin() {
		hideKeyboard(inputLayout);
		startActivity(new Intent(context, UserLoginActivity.class));
	}
	
	public void onEventMainThread(FeedBackType data) {
		// Handles the report reasons requested through the popup built in the iv_right click case,
		// and shows them in that popup's dialog.
		List<FeedbackTypeEntity> ftes = data.getFeedbackType();
		morePopup.showReasonDialog(ftes);		
		}
	/**
	 * Receives the report result as a Boolean event: true shows the success toast, and false shows
	 * the failure toast.
	 */
	public void onEventMainThread(Boolean report){
		if(report){
			Toast.makeText(context, R.string.report_success, Toast.LENGTH_SHORT).show();			
		}else{
			Toast.makeText(context, R.string.report_fail, Toast.LENGTH_SHORT).show();	
		}
	}
}
