/*
 * Shows one post with its author, text, pictures and counts, above a tabbed list of its replies,
 * likes and rewards, and lets a logged-in user reply, like, reward or report it. Each request goes
 * through dataManager with parameters from requestBuilder, and each result comes back as an
 * EventBus event handled by one of the onEventMainThread overloads. Those handlers only receive
 * events while the activity is registered, between onStart and onStop. All three tab lists belong
 * to this class and are shared by reference with a single TrendsTabAdapter, which learns the
 * active tab from the currentType builder. Paging and pull-to-refresh reuse the same load methods:
 * a start of "0" loads from the top, and any other start is the id of the last item already
 * loaded.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.fh21.qlove.bean.response.DelReplyResponse;
import cn.com.fh21.qlove.bean.response.DynamicPicEntity;
import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;
import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;
import cn.com.fh21.qlove.bean.response.FeedBackType;
import cn.com.fh21.qlove.bean.response.PraiseListResponse;
import cn.com.fh21.qlove.bean.response.RewardResponse;
import cn.com.fh21.qlove.bean.response.RewardSuccess;
import cn.com.fh21.qlove.bean.response.TopicListEntity;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse;
import cn.com.fh21.qlove.pay.RewardDialog;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.other.TopicLabelBuilder;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for pull-to-refresh, load-more, clicks, scrolling and tab changes; the
 * checked tab in tabGroup decides which of the three lists the refresh and load-more callbacks
 * work on.
 */
public class TrendsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener, FeiHuaRefreshLayout.OnLoadListener {

    private android.view.View viewComment;
    private android.view.View viewHead;

    private LinearLayout ll_comeFrom;
    private RelativeLayout titleLayout;
    private CircleImageView userHead;
    private TextView userNickName;
    private TextView levelName;
    private TextView comeTime;
    TextView comeContent;
    private LinearLayout imageLayout;
    private TextView comeReplayNum;
    private TextView comePraiseNum;
    private TextView comeRewardNum;
    ExpandableListView listView;

    private FeiHuaRefreshLayout refreshLayout;
    RadioGroup tabGroup;
    private RadioButton likesButton;
    private RadioButton commentsButton;
    private RadioButton rewardButton;
    private TrendsTabAdapter adapter;
    private boolean isLogin;
    private TrendsDetailResponse.DynamicDetailEntity detailEntity;
    private TrendsDetailResponse.DynamicDetailEntity.DynamicEntity dynamicEntity;
    private TrendsDetailResponse.DynamicDetailEntity.UserinfoEntity userInfo;
    /**
     * Backing lists for the three tabs; the adapter is built over these exact instances, so they
     * are only cleared and refilled here, never reassigned.
     */
    List<TrendsDetailResponse.DynamicDetailEntity.ReplyData> replies = new ArrayList<TrendsDetailResponse.DynamicDetailEntity.ReplyData>();
    List<PraiseListResponse.PraiseListEntity> praiseList = new ArrayList<PraiseListResponse.PraiseListEntity>();
    List<RewardResponse.RewardList> rewardLists = new ArrayList<RewardResponse.RewardList>();
    /**
     * Each flag stays true until its tab's first fetch; after that, switching back to the tab
     * rebinds the cached list instead of sending a new request.
     */
    private boolean likesFlag = true;
    private boolean rewardFlag = true;
    /**
     * Set from the size of the latest page: a page of fewer than 10 items marks the end, and
     * onLoad then stops paging that tab.
     */
    private boolean hasNextReplies = true;
    private boolean hasNextLikes = true;
    private boolean hasNextRewards = true;
    private RewardDialog rewardDialog;
    private int screenWidth;
    private int screenHeight;
    /**
     * Target of the next reply; the pair "" and "0" addresses the post itself, and every reset in
     * this class restores exactly that pair.
     */
    String replyToId = "";
    String replyParentId = "0";
    private TextView sendText;
    android.widget.EditText inputText;
    private ImageView rightIcon;
    RelativeLayout inputRelativeLayout;
    private String praiseCount;
    private RelativeLayout loadingLayout;
    /**
     * Whether the current user has liked the post; it is re-read from every detail response and
     * flipped after each successful like request.
     */
    private boolean isPraised;
    private String id;
    private String currentUid;
    private ReportHelper reportDialog;
    private String pushFlag;
    private String praiseType = "";
    int touchX;
    int touchY;
    /**
     * Both are handed to showErrorState on a network error; loadSuccess turns false after the
     * first good detail response, and isShowError turns true after the first error.
     */
    private boolean loadSuccess = true;
    private boolean isShowError = false;
    /**
     * The adapter gets this same builder instance once, so tab changes rewrite it in place with
     * replace; assigning a new builder would leave the adapter's copy unchanged.
     */
    private StringBuilder currentType = new StringBuilder(); //0表示当前是赞的类型，1表示当前是评论类型，2表示当前是打赏类型
    /**
     * When set, the next non-null likes page (reset1) or rewards page (reset2) replaces its list
     * instead of being appended, and then the flag clears itself.
     */
    private boolean reset1 = false;
    private boolean reset2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_detail_ex);

        // The screen size is kept as the maximum width and height for the post's pictures in
        // bindPics.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // The screen opens on the comments tab ("1"), which matches commentsButton being marked
        // selected in initTabView.
        currentType.append("1");

        showProgress();
        // initEditData needs sendText and inputText from initInputView, so it has to follow
        // loadData.
        loadData();
        initEditData();
        initIntent();
    }

    @Override
    public void loadData() {
        // The parent of the root layout is where the report popup and the reward dialog are shown.
        container = ((ViewGroup) findViewById(R.id.root_rl).getParent());

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_null_detail);
        loadingLayout.setOnClickListener(new NoOpClickListener(this));
        // The order matters: initHeaderView creates comeContent, and initTabView then attaches
        // touch and long-click listeners to it.
        initHeaderView();
        initTabView();
        initInputView();
        listView = (ExpandableListView) findViewById(R.id.ex_lv);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new TrendsGroupClickListener(this));
        listView.setOnChildClickListener(new ReplyChildClickListener2(this));
        listView.setOnScrollListener(this);

        refreshLayout = (FeiHuaRefreshLayout) findViewById(R.id.fhrefresh);
        // Both header views are added here, before any adapter is set by the bind methods; older
        // platforms reject addHeaderView once ListView already has an adapter.
        listView.addHeaderView(viewHead);
        listView.addHeaderView(viewComment);
        refreshLayout.setListView(listView);
        refreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initHeaderView() {
        View titleView = findViewById(R.id.title_detail);
        titleLayout = (RelativeLayout) titleView.findViewById(R.id.title_rl);

        ImageView ivBack = (ImageView) titleView.findViewById(R.id.iv_back);
        rightIcon = (ImageView) titleView.findViewById(R.id.iv_right);
        TextView tvTitle = (TextView) titleView.findViewById(R.id.tv_title);

        titleView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        titleView.findViewById(R.id.tv_right).setVisibility(View.GONE);

        rightIcon.setImageResource(R.mipmap.wddt_gd);
        tvTitle.setText(R.string.trends_detaile_title);

        ivBack.setOnClickListener(this);

        rightIcon.setOnClickListener(this);


        // Inflated without a parent because the view becomes a list header in loadData rather than
        // part of the layout.
        viewHead = View.inflate(context, R.layout.trends_head, null);
        ll_comeFrom = (LinearLayout) viewHead.findViewById(R.id.ll_come);
        android.view.View userInfoLayout = viewHead.findViewById(R.id.user_info);
        userInfoLayout.setOnClickListener(this);
        userHead = (CircleImageView) userInfoLayout.findViewById(R.id.iv_answer_head);
        userNickName = (TextView) userInfoLayout.findViewById(R.id.nick_name);
        levelName = (TextView) userInfoLayout.findViewById(R.id.tv_levelname);//添加等级
        comeTime = (TextView) userInfoLayout.findViewById(R.id.tv_time);
        comeContent = (TextView) viewHead.findViewById(R.id.content);
        imageLayout = (LinearLayout) viewHead.findViewById(R.id.ll_image);
        comeReplayNum = (TextView) viewHead.findViewById(R.id.tv_replay_num);
        RelativeLayout replayNum = (RelativeLayout) viewHead.findViewById(R.id.rl_replay_num);
        RelativeLayout praiseNum = (RelativeLayout) viewHead.findViewById(R.id.rl_praise_num);
        RelativeLayout reWardNum = (RelativeLayout) viewHead.findViewById(R.id.rl_reward_num);

        comePraiseNum = (TextView) viewHead.findViewById(R.id.tv_praise_num);
        comeRewardNum = (TextView) viewHead.findViewById(R.id.tv_reward_num);

        // These three count areas act as buttons and are handled in onClick under their own ids.
        replayNum.setOnClickListener(this);
        praiseNum.setOnClickListener(this);
        reWardNum.setOnClickListener(this);
    }

    private void initTabView() {
        viewComment = View.inflate(context, R.layout.detail_tab, null);
        tabGroup = (RadioGroup) viewComment.findViewById(R.id.radio_group);
        likesButton = (RadioButton) viewComment.findViewById(R.id.rb_likes);
        commentsButton = (RadioButton) viewComment.findViewById(R.id.rb_comments);
        rewardButton = (RadioButton) viewComment.findViewById(R.id.rb_reward);
        // Each tab is tracked by both its checked state and its selected state, and every tab
        // switch below updates both.
        commentsButton.setSelected(true);
        tabGroup.setOnCheckedChangeListener(this);
        setTouchPositionListener(comeContent);
        comeContent.setOnLongClickListener(new CopyLongClickListener(this));
    }

    private void initEditData() {
        // Every view given the typeface here has to exist already, so this only works after
        // loadData.
        userNickName.setTypeface(typeface);
        levelName.setTypeface(typeface);
        comeTime.setTypeface(typeface);
        comeContent.setTypeface(typeface);
        comeReplayNum.setTypeface(typeface);
        comePraiseNum.setTypeface(typeface);
        comeRewardNum.setTypeface(typeface);
        sendText.setTypeface(typeface);
        likesButton.setTypeface(typeface);
        commentsButton.setTypeface(typeface);
        rewardButton.setTypeface(typeface);
        inputText.setTypeface(typeface);
    }

    private void initInputView() {
        inputRelativeLayout = (RelativeLayout) findViewById(R.id.input_rl);
        sendText = (TextView) findViewById(R.id.tv_send);
        inputText = (EditText) findViewById(R.id.input_et);
        sendText.setOnClickListener(this);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The id is read after loadData, but it is still set before onStart issues the first
        // loadDetail, because onStart always follows onCreate.
        id = intent.getStringExtra("id");
        pushFlag = intent.getStringExtra("pushFlag");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means responses that arrive while the
        // activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
        // Only the first start loads the post; coming back from another screen keeps what is
        // already shown.
        if (detailEntity == null) {
            loadDetail("0");
        }
        // Login state and uid are re-read on every start, so logging in through UserLoginActivity
        // takes effect on return.
        isLogin = Prefs.getBoolean(context, "isLogin", false);
        currentUid = Prefs.getString(context, "uid", "");
    }

    void loadDetail(String start) {
        // start is "0" for the first page or the id of the last loaded reply; the builder method's
        // name is used as it stands for the detail request.
        Map<String, String> params = requestBuilder.buildDeleteReplyParams(id, start);
        dataManager.performRequest(RequestType.DYNAMICDETAIL, params);
    }

    /**
     * The refresh and load-more indicators are cleared first, whatever the response holds.
     */
    public void onEventMainThread(TrendsDetailResponse response) {
        loadingLayout.setVisibility(View.GONE);
        listView.setEnabled(true);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // A response only counts as loaded when errno is "0" and the detail object is present.
        if ("0".equals(response.getErrno()) && !(response.getDynamicDetail() == null)) {
            loadSuccess = false;
            isPraised = "1".equals(response.getDynamicDetail().getIspraise());
            detailEntity = response.getDynamicDetail();
            // dynamicEntity is null on the first load and again after a reply or a delete resets
            // it, so those cases rebind the whole header.
            if (dynamicEntity == null) {
                replies.clear();
                userInfo = detailEntity.getUserinfo();
                dynamicEntity = detailEntity.getDynamic();
                // This local list shadows the field; bindReplies appends it into the field list
                // that was cleared just above.
                List<TrendsDetailResponse.DynamicDetailEntity.ReplyData> replies = detailEntity.getReply();
                List<TopicListEntity> topic_list = dynamicEntity.getTopic_list();
                bindTopics(topic_list);
                bindUserInfo(userInfo, dynamicEntity.getCtime());
                bindDynamic(dynamicEntity);
                bindReplies(replies, dynamicEntity.getPraise_num(), dynamicEntity.getReplay_num(), dynamicEntity.getReward_num());
            } else {
                // Otherwise the response is a further page or a refresh: only the counts are
                // updated, and the replies are appended to what is already listed.
                String praiseNum = detailEntity.getDynamic().getPraise_num();
                String replyNum = detailEntity.getDynamic().getReplay_num();
                String rewardNumString = detailEntity.getDynamic().getReward_num();
                bindReplies(detailEntity.getReply(), praiseNum, replyNum, rewardNumString);
            }
        } else if ("27006".equals(response.getErrno())) {
            showErrorState(false, false, 6);
            listView.setVisibility(View.GONE);
            ll_comeFrom.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
        }
        // The progress indicator is hidden for every outcome, including an errno that neither
        // branch handles.
        hideProgress();
    }

    private void bindUserInfo(TrendsDetailResponse.DynamicDetailEntity.UserinfoEntity userInfo, String ctime) {
        DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.dtlb_tx, R.mipmap.dtlb_tx);
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), userHead, options);
        userNickName.setText(userInfo.getNickname());
        // Rebinding the author also clears any pending reply target.
        replyToId = "";
        comeTime.setText(DateUtils.formatRelativeTime(ctime));
        levelName.setText(userInfo.getLevelname());
    }

    private void bindDynamic(TrendsDetailResponse.DynamicDetailEntity.DynamicEntity dynamic) {
        comeContent.setText(dynamic.getContent());
        comeReplayNum.setText(dynamic.getReplay_num());
        comeRewardNum.setText(dynamic.getReward_num());
        // The like icon follows isPraised, which was set from the same response.
        comePraiseNum.setCompoundDrawables(getPraiseIcon(isPraised), null, null, null);
        comePraiseNum.setText(dynamic.getPraise_num());
        // praiseCount keeps the raw count string, the same one shown on the likes tab.
        praiseCount = dynamic.getPraise_num();
        likesButton.setText("赞 " + praiseCount);
        commentsButton.setText("评论 " + dynamic.getReplay_num());
        rewardButton.setText("赏 " + dynamic.getReward_num());

        List<DynamicPicEntity> pics = dynamic.getPic();
        bindPics(pics);
    }

    private Drawable getPraiseIcon(boolean isPraised) {
        Drawable praiseIcon;
        if (isPraised) {
            praiseIcon = getResources().getDrawable(R.mipmap.xq_zan);
        } else {
            praiseIcon = getResources().getDrawable(R.mipmap.xq_zan1);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic minimum
        // size is set here; without bounds the icon would not show.
        praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumHeight());
        return praiseIcon;
    }

    private void bindTopics(List<TopicListEntity> topic_list) {
        //绑定专题
        TopicLabelBuilder.buildTopicLabels(topic_list, detailEntity.getFrom(), ll_comeFrom, context, typeface);
    }

    private void bindPics(List<DynamicPicEntity> pics) {
        // Old views are removed first so that a full rebind does not duplicate the pictures.
        imageLayout.removeAllViews();
        for (int i = 0; i < pics.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // setMargins takes pixels, so the 10 above and below each picture does not scale with
            // screen density.
            params.setMargins(0, 10, 0, 10);
            ImageView imageView = new ImageView(context);
            // Each picture view's id is its index in pics.
            imageView.setId(i);
            DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.dt_awt_a, R.mipmap.dt_awt_a);
            imageView.setLayoutParams(params);
            // The screen size caps each picture, and adjustViewBounds lets the view keep the
            // image's aspect ratio within that cap.
            imageView.setMaxWidth(screenWidth);
            imageView.setMaxHeight(screenHeight);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(pics.get(i).getImgurl(), imageView, options);
            imageLayout.addView(imageView);
            // Every picture gets a listener over the full pics list, not just its own entry.
            imageView.setOnClickListener(new ImageClickListener(this, pics));
        }
    }

    /**
     * A null list means there is no new page and only the tab state and UI are refreshed; an empty
     * count string leaves that count untouched.
     */
    private void bindReplies(List<TrendsDetailResponse.DynamicDetailEntity.ReplyData> replies2, String praiseNum, String replyNum, String rewardNum) {
        if (replies2 != null) {
            // Example: a page of 10 replies keeps hasNextReplies true, so onLoad can ask for more;
            // a page of 7 sets it to false, and paging stops.
            if (replies2.size() < 10) {
                hasNextReplies = false;
            } else {
                hasNextReplies = true;
            }
            replies.addAll(replies2);
        }
        // If another tab was checked, this setChecked fires onCheckedChanged, which calls back in
        // with null; by then the button is already checked, so the call does not repeat.
        commentsButton.setChecked(true);
        commentsButton.setSelected(true);
        likesButton.setSelected(false);
        rewardButton.setSelected(false);
        currentType.replace(0, currentType.length(), "1");
        comePraiseNum.setCompoundDrawables(getPraiseIcon(isPraised), null, null, null);
        if (!"".equals(praiseNum)) {
            comePraiseNum.setText(praiseNum);
            likesButton.setText("赞 " + praiseNum);
        }
        if (!"".equals(rewardNum)) {
            comeRewardNum.setText(rewardNum);
            rewardButton.setText("赏 " + rewardNum);
        }
        if (!"".equals(replyNum)) {
            comeReplayNum.setText(replyNum);
            commentsButton.setText("评论 " + replyNum);
        }
        // Whichever bind method runs first creates the adapter over the shared lists; later calls
        // only notify it.
        if (adapter == null) {
            adapter = new TrendsTabAdapter(context, replies, praiseList, rewardLists, currentType, dataManager);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Each reply group is expanded so that its child replies show without being tapped.
        if (currentType.toString().equals("1")) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Network and timeout errors pass 2 to showErrorState, server, parse and HttpOkErrorNoError
     * pass 1, and any other VolleyError falls back to 2.
     */
    public void onEventMainThread(VolleyError error) {
        if (error instanceof NetworkError) {
            showErrorState(loadSuccess, isShowError, 2);
        } else if (error instanceof ServerError) {
            showErrorState(loadSuccess, isShowError, 1);
        } else if (error instanceof ParseError) {
            showErrorState(loadSuccess, isShowError, 1);
        } else if (error instanceof TimeoutError) {
            showErrorState(loadSuccess, isShowError, 2);
        } else if (error instanceof HttpOkErrorNoError) {
            showErrorState(loadSuccess, isShowError, 1);
        } else {
            showErrorState(loadSuccess, isShowError, 2);
        }
        // After the first error, isShowError is true for every later call to showErrorState.
        isShowError = true;
        // The retry listener is set again on every error, and it is given this activity.
        errorView.setOnRetryListener(new RetryLoadListener(this));
        hideProgress();
        listView.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("trendsDetail");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("trendsDetail");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                if (isLogin) {
                    String content = inputText.getText().toString().trim();
                    // The text is trimmed first, so it must have 1 to 100 characters; for example
                    // "   " is rejected as empty, and 101 characters trigger the limit message.
                    if (content.length() <= 0) {
                        Toast.makeText(context, R.string.saywhat, Toast.LENGTH_SHORT).show();
                    } else if (content.length() > 100) {
                        Toast.makeText(context, R.string.max100, Toast.LENGTH_SHORT).show();
                    } else {
                        // The overlay is shown and the list disabled until a reply response, or
                        // the detail load that follows one, turns them back.
                        showProgress();
                        loadingLayout.setVisibility(View.VISIBLE);
                        listView.setEnabled(false);
                        hideKeyboard(inputRelativeLayout);
                        sendReply(content);
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.user_info:
                Intent intent = new Intent(context, PersonalWebsiteActivity.class);
                // The author's uid, nickname, avatar and level are passed to the profile screen as
                // extras.
                intent.putExtra("uid", userInfo.getUid());
                intent.putExtra("nickname", userInfo.getNickname());
                intent.putExtra("head", userInfo.getAvatar());
                intent.putExtra("level", userInfo.getLevelname());
                startActivity(intent);
                break;
            case R.id.iv_back:
                hideKeyboard(inputRelativeLayout);
                exitPage();
                break;
            case R.id.iv_right:
                // Reporting is only possible once the post has loaded.
                if (dynamicEntity != null) {
                    // A new helper is built on each tap and kept in reportDialog, because the
                    // FeedBackType handler needs that same instance.
                    reportDialog = new ReportHelper(context, requestBuilder, dataManager, container, dynamicEntity.getId(), "", "1");
                    reportDialog.showReportPopup();
                }
                break;
            case R.id.rl_reward_num:
                if (isLogin) {
                    // A user cannot reward their own post: their uid is compared with the author's
                    // uid.
                    if (currentUid.equals(userInfo.getUid())) {
                        Toast.makeText(context, "打赏这种事，都是等着别人做的！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The reward dialog is created once and reused for later taps.
                        if (rewardDialog == null) {
                            rewardDialog = new RewardDialog(context, requestQueue);
                        }
                        if (dynamicEntity != null) {
                            rewardDialog.show(container, userInfo.getUid(), "2", dynamicEntity.getId());
                        }
                    }
                } else {
                    gotoLogin();
                }
                break;
            case R.id.rl_replay_num:
                if (isLogin) {
                    // Tapping the reply count always targets the post itself, dropping any earlier
                    // target.
                    inputText.setHint("无节操会被关小黑屋哦~");
                    replyToId = "";
                    replyParentId = "0";
                    showKeyboard(inputRelativeLayout);
                    inputText.requestFocus();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.rl_praise_num:
                if (isLogin) {
                    if (dynamicEntity != null) {
                        // A like needs the loaded post's id, so nothing is sent before the detail
                        // arrives.
                        sendPraise();
                    }
                } else {
                    gotoLogin();
                }
                break;
            default:
                break;
        }
    }

    private void exitPage() {
        // When the screen was opened with the push flag "toTrendsDetial", HomeActivity is started
        // before finishing, so leaving goes to the home screen.
        if (!TextUtils.isEmpty(pushFlag) && pushFlag.equals("toTrendsDetial")) {
            startActivity(new Intent(TrendsDetailActivity.this, HomeActivity.class));
            finish();
        } else {
            finish();
        }
    }

    private void sendReply(String content) {
        // The reply uses the author's uid and the post id from the loaded detail, together with
        // the current reply target pair.
        Map<String, String> params = requestBuilder.buildInsertReplyParams(userInfo.getUid(), content, dynamicEntity.getId(), replyToId, replyParentId, "1");
        dataManager.performRequest(RequestType.DYNAMICREPLY, params);
    }

    public void onEventMainThread(DynamicReplyResponse response) {
        if ("0".equals(response.getErrno())) {
            Toast.makeText(context, R.string.send_succes, Toast.LENGTH_SHORT).show();
            // Clearing dynamicEntity makes the next detail response go down the full-rebind path;
            // progress stays visible until that response hides it.
            dynamicEntity = null;
            inputText.setText("");
            inputText.setHint("无节操会被关小黑屋哦~");
            replyToId = "";
            replyParentId = "0";
            loadDetail("0");
        } else if (response.getErrno().equals("27006")) {
            hideProgress();
            loadingLayout.setVisibility(View.GONE);
            listView.setEnabled(true);
        } else {
            hideProgress();
            loadingLayout.setVisibility(View.GONE);
            listView.setEnabled(true);
            Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendPraise() {
        // The like request toggles: type "2" when already liked, "1" when not.
        if (isPraised) {
            praiseType = "2";
        } else {
            praiseType = "1";
        }
        showProgress();
        Map<String, String> params = requestBuilder.buildDynamicListParams(dynamicEntity.getId(), "1", praiseType);
        dataManager.performRequest(RequestType.DYNAMICPRAISE, params);
    }

    public void onEventMainThread(DynamicPraiseResponse response) {
        hideProgress();
        if (response.getErrno().equals("0")) {
            comePraiseNum.setText(response.getPraise_num());
            likesButton.setText("赞 " + response.getPraise_num());
            // The icon is drawn from the negated value before isPraised itself flips, so both end
            // in the same new state.
            comePraiseNum.setCompoundDrawables(getPraiseIcon(!isPraised), null, null, null);
            isPraised = !isPraised;
            // The likes list is marked fetched and reloaded from the start with reset1, so it
            // replaces rather than extends the cached list.
            likesFlag = false;
            reset1 = true;
            loadPraiseList("0");
        } else if (!response.getErrno().equals("27006")) {
            Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_likes:
                hideKeyboard(inputRelativeLayout);
                likesButton.setChecked(true);
                likesButton.setSelected(true);
                commentsButton.setSelected(false);
                rewardButton.setSelected(false);
                currentType.replace(0, currentType.length(), "0");
                // A tab's first visit fetches from the server; later visits rebind whatever is
                // cached.
                if (likesFlag) {
                    showProgress();
                    loadPraiseList("0");
                    reset1 = true;
                    likesFlag = false;
                } else {
                    bindPraises(null, "");
                }
                break;
            case R.id.rb_comments:
                commentsButton.setChecked(true);
                commentsButton.setSelected(true);
                likesButton.setSelected(false);
                rewardButton.setSelected(false);
                currentType.replace(0, currentType.length(), "1");
                // Comments are always shown from memory: replies arrive with the detail response,
                // not from a separate request.
                bindReplies(null, "", "", "");
                break;
            case R.id.rb_reward:
                hideKeyboard(inputRelativeLayout);
                rewardButton.setChecked(true);
                rewardButton.setSelected(true);
                commentsButton.setSelected(false);
                likesButton.setSelected(false);
                currentType.replace(0, currentType.length(), "2");
                if (rewardFlag) {
                    showProgress();
                    loadRewardList("0");
                    reset2 = true;
                    rewardFlag = false;
                } else {
                    bindRewards(null, "");
                }
                break;
            default:
                break;
        }
    }

    private void loadPraiseList(String start) {
        // The page size "10" matches the fewer-than-10 end test in bindPraises.
        Map<String, String> params = requestBuilder.buildPraiseListParams(id, start, "10");
        dataManager.performRequest(RequestType.PRAISELIST, params);
    }

    public void onEventMainThread(PraiseListResponse response) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // On errno 27006, this hides the list and the topic strip, as the detail handler does, but
        // leaves the report icon as it is.
        if (response.getErrno().equals("0")) {
            bindPraises(response.getPraiseList(), response.getPraise_num());
        } else if (response.getErrno().equals("27006")) {
            showErrorState(false, false, 6);
            listView.setVisibility(View.GONE);
            ll_comeFrom.setVisibility(View.GONE);
        }
        hideProgress();
    }

    private void bindPraises(List<PraiseListResponse.PraiseListEntity> praiseLists, String praiseNum) {
        if (praiseLists != null) {
            // reset1 is only consumed when a real page arrives, so a null rebind in between keeps
            // the flag set for that page.
            if (reset1) {
                praiseList.clear();
                reset1 = false;
            }
            if (praiseLists.size() < 10) {
                hasNextLikes = false;
            } else {
                hasNextLikes = true;
            }
            praiseList.addAll(praiseLists);
        }
        hideKeyboard(inputRelativeLayout);
        // The reply target is only reset when the input is empty, so a draft and its target
        // survive a tab switch.
        if (inputText.getText().toString().trim().length() <= 0) {
            inputText.setText("");
            inputText.setHint("无节操会被关小黑屋哦~");
            replyToId = "";
            replyParentId = "0";
        }
        likesButton.setChecked(true);
        likesButton.setSelected(true);
        commentsButton.setSelected(false);
        rewardButton.setSelected(false);
        currentType.replace(0, currentType.length(), "0");

        if (adapter == null) {
            adapter = new TrendsTabAdapter(context, replies, praiseList, rewardLists, currentType, dataManager);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty count, as passed on a cached rebind, leaves the shown like count unchanged.
        if (!"".equals(praiseNum)) {
            comePraiseNum.setText(praiseNum);
            likesButton.setText("赞 " + praiseNum);
        }

    }

    private void loadRewardList(String start) {
        // No page size is sent here; bindRewards still treats fewer than 10 items as the last
        // page.
        Map<String, String> params = requestBuilder.buildRewardParams(id, start);
        dataManager.performRequest(RequestType.REWARDLIST, params);
    }

    public void onEventMainThread(RewardResponse response) {
        // Only errno "0" clears the refresh indicators and binds the page; progress is hidden
        // either way.
        if (response.getErrno().equals("0")) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            bindRewards(response.getRewardList(), response.getNum());
        }
        hideProgress();
    }

    private void bindRewards(List<RewardResponse.RewardList> rewardListInfo, String reward_num) {
        if (rewardListInfo != null) {
            if (reset2) {
                rewardLists.clear();
                reset2 = false;
            }
            if (rewardListInfo.size() < 10) {
                hasNextRewards = false;
            } else {
                hasNextRewards = true;
            }
            rewardLists.addAll(rewardListInfo);
        }

        hideKeyboard(inputRelativeLayout);
        if (inputText.getText().toString().trim().length() <= 0) {
            inputText.setText("");
            inputText.setHint("无节操会被关小黑屋哦~");
            replyToId = "";
            replyParentId = "0";
        }
        rewardButton.setChecked(true);
        rewardButton.setSelected(true);
        commentsButton.setSelected(false);
        likesButton.setSelected(false);
        // Like the other bind methods, this forces its own tab to checked and selected, whatever
        // triggered the call.
        currentType.replace(0, currentType.length(), "2");

        if (adapter == null) {
            adapter = new TrendsTabAdapter(context, replies, praiseList, rewardLists, currentType, dataManager);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (!"".equals(reward_num)) {
            comeRewardNum.setText(reward_num);
            rewardButton.setText("赏 " + reward_num);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onLoad() {
        // Example: if praiseList ends with an item whose id is "57", the next likes page is
        // requested with start "57"; once a page of fewer than 10 arrives, hasNextLikes stops
        // this.
        int rbId = tabGroup.getCheckedRadioButtonId();
        if (rbId == R.id.rb_likes) {
            if (hasNextLikes && !praiseList.isEmpty()) {
                showProgress();
                // The paging cursor is the id of the last loaded item, so paging is skipped while
                // that list is still empty.
                loadPraiseList(praiseList.get(praiseList.size() - 1).getId());
            }
        } else if (rbId == R.id.rb_comments) {
            if (hasNextReplies && !replies.isEmpty()) {
                showProgress();
                loadDetail(replies.get(replies.size() - 1).getId());
            }
        } else {
            if (hasNextRewards && !rewardLists.isEmpty()) {
                showProgress();
                loadRewardList(rewardLists.get(rewardLists.size() - 1).getId());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Interaction with the adapter is locked while the list is moving and unlocked once it
        // comes to rest.
        if (scrollState == SCROLL_STATE_IDLE) {
            adapter.setInteractionLocked(false);
        } else {
            adapter.setInteractionLocked(true);
            hideKeyboard(inputRelativeLayout);
            // Scrolling also hides the keyboard, and it drops the reply target when nothing has
            // been typed.
            if (inputText.getText().toString().trim().length() <= 0) {
                inputText.setText("");
                inputText.setHint("无节操会被关小黑屋哦~");
                replyToId = "";
                replyParentId = "0";
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void gotoLogin() {
        hideKeyboard(inputRelativeLayout);
        Intent intent = new Intent(context, UserLoginActivity.class);
        startActivity(intent);
    }

    public void onEventMainThread(FeedBackType feedBackType) {
        // reportDialog is only created by the report button, so this event is expected after the
        // report popup has been shown.
        List<FeedBackType.FeedbackTypeEntity> feedbackType = feedBackType.getFeedbackType();
        reportDialog.showReasonDialog(feedbackType);
    }

    /**
     * Any Boolean posted on the bus while the activity is registered ends up here as a report
     * result.
     */
    public void onEventMainThread(Boolean reportSuccess) {
        if (reportSuccess) {
            Toast.makeText(context, R.string.report_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.report_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(DelReplyResponse delResponse) {
        if (delResponse.getErrno().equals("0")) {
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            // As with a new reply, clearing dynamicEntity forces a full rebind, which is how a
            // deleted reply leaves the list.
            dynamicEntity = null;
            showProgress();
            loadDetail("0");
        } else {
            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(RewardSuccess rewardSuccess) {
        // After a reward, the reward list is reloaded from the start, and reset2 makes that page
        // replace the old list.
        reset2 = true;
        showProgress();
        loadRewardList("0");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // exitPage runs first, and then the key still goes to the default handling.
            exitPage();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        int rbId = tabGroup.getCheckedRadioButtonId();
        if (rbId == R.id.rb_likes) {
            reset1 = true;
            loadPraiseList("0");
        } else if (rbId == R.id.rb_comments) {
            // replies is cleared here because the post is already loaded: the detail response
            // takes the append branch, which fills the now-empty list.
            replies.clear();
            loadDetail("0");
        } else {
            // Likes and rewards reload from "0" with their reset flag, so the first returned page
            // replaces the cached list.
            loadRewardList("0");
            reset2 = true;
        }
    }

    public void setTouchPositionListener(android.view.View view) {
        // The listener is given this activity; initTabView installs it on the post text.
        view.setOnTouchListener(new TouchPositionListener(this));
    }
}
