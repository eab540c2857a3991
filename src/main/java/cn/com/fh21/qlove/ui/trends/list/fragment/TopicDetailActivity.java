/*
 * Shows one topic: a header with its picture, name, introduction and follow icon above a list of
 * its dynamics. The topic id arrives as the topicId extra, and initData sends the first
 * DYNAMICLIST request. Results come back as EventBus events; the onEventMainThread methods fill
 * the header, merge entries into dynamicList and reset the refresh indicators. Follow taps send
 * FOCUSTOPIC requests, and a successful reply flips isFollow locally. The add button opens
 * SendTrendsActivity once the login and level checks pass.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.ScreenUtils;
import cn.com.fh21.fhtools.util.SoundPlayer;
import cn.com.fh21.fhtools.views.CircleProgressBar;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.fhtools.views.SwipeBackLayout;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;
import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;
import cn.com.fh21.qlove.bean.response.FocusTopicResponse;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.trends.list.adapter.DynamicListAdapter;
import cn.com.fh21.qlove.ui.trends.sendtrends.SendTrendsActivity;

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

public class TopicDetailActivity extends BaseActivity implements
        View.OnClickListener, DynamicListAdapter.CommentPanelListener {
    private RelativeLayout commentBar;
    int commentOffset = 0;
    private View headerView;
    private ImageView backButton;
    private ImageView rightButton;
    private TextView titleView;
    private ImageView followButton;
    private ImageView topicHead;
    private TextView topicTitle;
    private TextView topicContent;
    private String topicName, topicIntroduction, topicPic, isFollow;
    /**
     * Creation times of the first and last entries in dynamicList; both stay "0" until a non-empty
     * page arrives.
     */
    String first_ctime = "0", last_ctime = "0";
    ListView listView;
    private ImageLoader imageLoader;
    private DynamicListAdapter adapter;
    /**
     * While true, the next list page is inserted at the front of dynamicList; every list response
     * or request error resets it to false.
     */
    boolean prepend = false;
    /**
     * Entries accumulated across pages; each response's list is merged into it, and the whole list
     * is then handed to the adapter.
     */
    private List<DynamicListResponse.DynamicListEntity> dynamicList = new ArrayList<DynamicListResponse.DynamicListEntity>();
    /**
     * True until the first successful list response. It decides whether an empty page shows the
     * empty state, and it is passed to showErrorState on errors.
     */
    private boolean first_page = true;
    FeiHuaRefreshLayout mSwipeRefreshLayout;
    String topicId;
    /**
     * False until the first request error; every later error passes true to showErrorState.
     */
    private boolean hasError = false;
    /**
     * Holds the pool from the latest send-sound playback; onDestroy releases it.
     */
    private SoundPool soundPool;
    private SoundPlayer soundUtil = new SoundPlayer();
    private View divider;
    CircleProgressBar progressBar;
    private SwipeBackLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Registered before any request is sent, so responses delivered as events find this
        // subscriber.
        EventBus.getDefault().register(this);
        // loadData binds the views that initData then uses (list, comment bar, refresh layout), so
        // it must run first.
        loadData();
        initData(savedInstanceState);
    }

    @Override
    public void loadData() {
        // container is set to the parent of the layout_id view; onStop hides the keyboard from it.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        swipeLayout = (SwipeBackLayout) findViewById(R.id.layout_swipe);
        progressBar = (CircleProgressBar) findViewById(R.id.progressbar1);
        // The swipe-back gesture is turned off, but its listener is still attached.
        swipeLayout.setEnableGesture(false);
        swipeLayout.setSwipeListener(new TopicDetailSwipeBackListener(this));
        mSwipeRefreshLayout = (FeiHuaRefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.dynamiclist);
        backButton = (ImageView) findViewById(R.id.iv_back);
        // The header reuses the topic list row layout with its divider shown, and it stays hidden
        // until a list response fills it.
        headerView = View.inflate(this, R.layout.item_topiclist, null);
        divider = headerView.findViewById(R.id.v_divide);
        divider.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tv_title);
        followButton = (ImageView)headerView.findViewById(R.id.iv_follow);
        followButton.setOnClickListener(this);
        topicHead = (ImageView)headerView.findViewById(R.id.iv_topichead);
        topicTitle = (TextView)headerView.findViewById(R.id.tv_topictitle);
        topicContent = (TextView)headerView.findViewById(R.id.tv_topiccontent);
        rightButton = (ImageView)findViewById(R.id.iv_right);
        rightButton.setImageResource(R.mipmap.add);
        rightButton.setOnClickListener(this);
        commentBar = (RelativeLayout) findViewById(R.id.rl_input_comment);
        commentOffset = commentBar.getTop() - commentBar.getHeight();
        mSwipeRefreshLayout.setListView(listView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
    }

    /**
     * Hides the comment bar and keyboard as soon as the user starts dragging the list; the fling
     * and idle states do nothing.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                commentBar.setVisibility(View.GONE);
                hideKeyboard(view);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // topicId is null if the extra is missing, and it is sent as is in every request.
        topicId = getIntent().getStringExtra("topicId");
        imageLoader = ImageLoader.getInstance();
        adapter = new DynamicListAdapter(this, commentBar, imageLoader);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        ScrollListener sl = new ScrollListener();
        // PauseOnScrollListener pauses image loading during scroll and fling and forwards each
        // event to ScrollListener.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true,
                true, sl));
        mSwipeRefreshLayout.setOnRefreshListener(new TopicDetailRefreshListener(this));
        mSwipeRefreshLayout.setOnLoadListener(new TopicDetailLoadMoreListener(this));
        // With a network, the first page is requested with "down" and a "0" cursor. Without one,
        // the error state is shown and the retry listener handles the next attempt.
        if(NetworkUtils.isNetworkAvailable(TopicDetailActivity.this)) {
            dataManager.performRequest(RequestType.DYNAMICLIST,
                    requestBuilder.buildTopicActionParams("down", "0", topicId));
            mSwipeRefreshLayout.post(new TopicDetailRefreshRunnable(this));
        } else {
            showErrorState(true, false, 2);
            errorView.setOnRetryListener(new TopicDetailRetryListener(this));
        }
    }

    @Override
    public void onCommentOpen(final int position, View clickedView) {
        showKeyboard(clickedView);
        // Posted, so the scroll runs on a later pass of the main thread, after the keyboard
        // request.
        listView.post(new TopicDetailScrollRunnable(this, position));
    }

    @Override
    public void onCommentClose(View panelView) {
        hideKeyboard(panelView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the keyboard and both refresh indicators so they are not left on when the screen
        // returns.
        hideKeyboard(container);
        mSwipeRefreshLayout.setLoading(false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_follow:
                // This is the same toggle as the list. isFollow "0" asks for status "1", and
                // anything else, including null before the first response, asks for "0". The icon
                // changes only when a FocusTopicResponse reports success.
                if(Prefs.getBoolean(TopicDetailActivity.this, "isLogin", false)) {
                    if("0".equals(isFollow)) {
                        dataManager
                                .performRequest(
                                        RequestType.FOCUSTOPIC,
                                        requestBuilder.buildTopicStatusParams(
                                                topicId,
                                                Prefs.getString(TopicDetailActivity.this,
                                                        "uid", null),
                                                "1"));
                    } else {
                        dataManager
                                .performRequest(
                                        RequestType.FOCUSTOPIC,
                                        requestBuilder.buildTopicStatusParams(
                                                topicId,
                                                Prefs.getString(TopicDetailActivity.this,
                                                        "uid", null),
                                                "0"));
                    }
                } else {
                    openLogin(this);
                }
                break;
            case R.id.iv_right:
                // The sound plays on every tap, before the login check.
                soundPool = soundUtil.play(this, R.raw.send);
                if(Prefs.getBoolean(this, "isLogin", false)) {
                    String sex = Prefs.getString(context, "sex", "");
                    String user_rang = Prefs.getString(context, "level", "");
                    String grads_send_trands = Prefs
                            .getString(context, "dynamicLevel", "");
                    // Both preferences should hold integers; a missing or non-numeric value
                    // skips the level check. A sex value other than "1" or "2" shows no message.
                    boolean levelTooLow;
                    try {
                        levelTooLow = Integer.parseInt(user_rang) < Integer
                                .parseInt(grads_send_trands);
                    } catch (NumberFormatException e) {
                        levelTooLow = false;
                    }
                    // Example: level "3" against dynamicLevel "5" gives 3 < 5, so the toast for
                    // the stored sex is shown and the send screen is not opened.
                    if(levelTooLow) {
                        if("1".equals(sex)) {
                            Toast.makeText(context,
                                    R.string.grades_not_enough_obtained_B,
                                    Toast.LENGTH_SHORT).show();
                        } else if("2".equals(sex)) {
                            Toast.makeText(context,
                                    R.string.grades_not_enough_obtained_G,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(this,
                                SendTrendsActivity.class);
                        intent.putExtra("id", topicId);
                        // topicName stays null until a list response has filled it.
                        intent.putExtra("name", topicName);
                        startActivity(intent);
                    }
                } else {
                    openLogin(this);
                }
                break;

            default:
                break;
        }
    }

    public void onEventMainThread(DynamicListResponse resp) {
        final String code = resp.getErrno();
        // Only errno "0" with a non-null topic id updates anything; every other response falls
        // through to the reset below.
        if("0".equals(code)) {
            if(resp.getTopic().getId() != null) {
                topicName = resp.getTopic().getName();
                topicIntroduction = resp.getTopic().getIntroduction();
                topicPic = resp.getTopic().getPic();
                isFollow = resp.getTopic().getIsFollow();
                titleView.setText(topicName);
                if("0".equals(isFollow)) {
                    followButton.setImageResource(R.mipmap.ht_jgz);
                } else {
                    followButton.setImageResource(R.mipmap.ht_ygz);
                }

                topicTitle.setText(topicName);
                topicContent.setText(topicIntroduction);
                ImageLoader.getInstance().displayImage(topicPic,
                        topicHead);
                headerView.setVisibility(View.VISIBLE);
                // isClear "1" drops the accumulated entries before merging, so this page replaces
                // the list instead of extending it.
                if("1".equals(resp.getIsClear())) {
                    dynamicList.clear();
                }
                if(prepend)
                    dynamicList.addAll(0, resp.getDynamicList());
                else
                    dynamicList.addAll(resp.getDynamicList());
                // The cursors come from the merged list, not from this page alone, so after a
                // prepend first_ctime is the new front entry's time.
                if(resp.getDynamicList().size() > 0) {
                    first_ctime = dynamicList.get(0).getCtime();
                    last_ctime = dynamicList.get(dynamicList.size() - 1)
                            .getCtime();
                } else if(first_page) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
                    // Integer division scales the margin by whole multiples of 720 pixels of
                    // width. A width of 1080 gives 1080/720 = 1, so 200; 1440 gives 400; 480 gives
                    // 0.
                    layoutParams.topMargin = ScreenUtils.getScreenWidth(TopicDetailActivity.this)/720*200;
                    errorView.setLayoutParams(layoutParams);
                    showErrorState(true, false, 5);
                }
                // The response now carries the whole merged list, so the adapter renders every
                // page loaded so far.
                resp.setDynamicList(dynamicList);
                adapter.setResponse(resp);
                adapter.notifyDataSetChanged();
                first_page = false;
            }
        } else if("10004".equals(code)) {
        } else if("10232".equals(code)) {
        }
        // This reset runs for every errno, so the indicators never stay on after a list response.
        prepend = false;
        hideProgress();
        mSwipeRefreshLayout.setLoading(false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Praise results are received, but no errno branch changes any state.
     */
    public void onEventMainThread(DynamicPraiseResponse resp) {
        String code = resp.getErrno();
        if("0".equals(code)) {
        } else if("10004".equals(code)) {
        } else if("10232".equals(code)) {
        } else if("27001".equals(code)) {
        } else if("27002".equals(code)) {
        }
    }

    /**
     * Reply results are received, but no errno branch changes any state.
     */
    public void onEventMainThread(DynamicReplyResponse resp) {
        String code = resp.getErrno();
        if("0".equals(code)) {
        } else if("10004".equals(code)) {
        } else if("10232".equals(code)) {
        }
    }

    public void onEventMainThread(FocusTopicResponse resp) {
        String code = resp.getErrno();
        // On success the local flag and icon are flipped; nothing beyond errno is read from the
        // response. Only progress and refreshing are reset here, not loading.
        if("0".equals(code)) {
            if("0".equals(isFollow)) {
                isFollow = "1";
                followButton.setImageResource(R.mipmap.ht_ygz);
            } else {
                isFollow = "0";
                followButton.setImageResource(R.mipmap.ht_jgz);
            }
        } else if("10004".equals(code)) {
        } else if("10232".equals(code)) {
        }
        hideProgress();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onEventMainThread(VolleyError error) {
        prepend = false;
        hideProgress();
        mSwipeRefreshLayout.setLoading(false);
        mSwipeRefreshLayout.setRefreshing(false);
        // NetworkError with its subclasses, TimeoutError and any unmatched error pass type 2;
        // ServerError, ParseError and HttpOkErrorNoError pass type 1. first_page and hasError are
        // passed as the first two arguments.
        if(error instanceof NetworkError) {
            showErrorState(first_page, hasError, 2);
        } else if(error instanceof ServerError) {
            showErrorState(first_page, hasError, 1);
        } else if(error instanceof ParseError) {
            showErrorState(first_page, hasError, 1);
        } else if(error instanceof TimeoutError) {
            showErrorState(first_page, hasError, 2);
        } else if(error instanceof HttpOkErrorNoError) {
            showErrorState(first_page, hasError, 1);
        } else {
            showErrorState(first_page, hasError, 2);
        }
        // Set after the call, so the first error passes false and every later one passes true.
        hasError = true;
        errorView.setOnRetryListener(new TopicDetailReloadListener(this));
    }

    @Override
    protected void onResume() {
        // Page tracking starts here and ends in onPause under the same name.
        MobclickAgent.onPageStart("TopicDetail");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("TopicDetail");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPool stays null if the add button was never tapped.
        if(soundPool != null) {
            soundPool.release();
        }
        EventBus.getDefault().unregister(this);
    }
}
