/*
 * Shows one user's profile page: a header with avatar, nickname, level, city, constellation, age
 * and sex, four tab fragments, and buttons to follow, unfollow, chat, reward or report that user.
 * onCreate binds the views in loadData and then runs initData. When the network is up, initData
 * requests the home page from the server. When it is down, initData fills the header from saved
 * preferences for the user's own page, or from intent extras for anyone else, and then shows the
 * first tab. Server replies come back as typed events to the onEventMainThread overloads, which
 * update the header, swap the follow buttons or open the next screen. The activity is registered
 * with EventBus only between onStart and onStop.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.ZodiacUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.fhtools.views.MessageDialog;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.CheckSendResponse;
import cn.com.fh21.qlove.bean.response.DynamicPicEntity;
import cn.com.fh21.qlove.bean.response.FeedBackType;
import cn.com.fh21.qlove.bean.response.FollowingEntity;
import cn.com.fh21.qlove.bean.response.HomePage;
import cn.com.fh21.qlove.bean.response.UserFollow;
import cn.com.fh21.qlove.pay.RewardDialog;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.me.message.MessageDetailActivity;
import cn.com.fh21.qlove.ui.me.personal_website.fans.FansFragment;
import cn.com.fh21.qlove.ui.me.personal_website.fans.FollowFansFragment;
import cn.com.fh21.qlove.ui.me.personal_website.fans.PersonalDynamicFragment;
import cn.com.fh21.qlove.ui.me.personal_website.fans.RewardListFragment;
import cn.com.fh21.qlove.ui.other.ImagePagerActivity;
import cn.com.fh21.qlove.ui.trends.detail.ReportHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class PersonalWebsiteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView followButton;//关注
    private ImageView unfollowButton;//取消关注
    private ImageView commentButton;//评论
    private ImageView backButton;//返回
    private ImageView moreButton;//更多
    private ImageView sexIcon;
    private ImageView auditingIcon;//审核状态
    private ImageView rewardButton;//打赏
    private CircleImageView iconView;
    private TextView nicknameView;
    private TextView ageView;
    private TextView constellationView;
    private TextView placeView;
    private TextView mineView;
    private TextView levelView;
    private TextView spareTextView;
    private TextView extraTextView;
    private TextView reserveTextView;
    /**
     * These are package-private rather than private, so other classes in this package can reach
     * the four tab buttons; loadData gives all four the same tab listener.
     */
    RadioButton trendsRadio;
    RadioButton followRadio;
    RadioButton fansRadio;
    RadioButton rewardRadio;
    private RadioGroup tabGroup;
    private FragmentManager fragmentManager;// 定义一个fragment管理器
    private PersonalDynamicFragment trendsFragment;// 动态fragment
    private FollowFansFragment followFragment;
    private FansFragment fansFragment;
    private RewardListFragment rewardFragment;
    private String[] tabTitles = {"动态", "关注", "粉丝"};
    int underlineOffset = 0;
    /**
     * Read from the "uid" intent extra in loadData; comparing it with myUid chooses between the
     * own-page layout and the other-user layout.
     */
    public String targetUid;//查看的用户Uid
    /**
     * Read from preferences with "0" as the default, so it is never null; onClick reads it again
     * before each action, so a login made in the meantime is picked up.
     */
    public String myUid;//自己的Uid
    /**
     * Set only by showHomePage when viewing another user; the offline path in initData uses a
     * local variable of the same name and leaves this field untouched.
     */
    public String level;//用户当前级别
    /**
     * The avatar URL currently displayed, or null when the built-in placeholder is shown; tapping
     * the avatar hands this value to the image viewer.
     */
    public String avatarUrl;
    /**
     * Replaced by a new instance on every tap of the more button; the FeedBackType handler calls
     * into whichever instance was created last.
     */
    private ReportHelper reportDialog;
    /**
     * Created on the first reward tap and reused after that.
     */
    private RewardDialog rewardDialog;//打赏
    ImageView lineView;
    /**
     * Shared by every avatar load: it caches in memory and on disk, and decodes as RGB_565, which
     * uses 2 bytes per pixel instead of 4 for ARGB_8888. It shows the same placeholder while
     * loading, on failure and for an empty URI.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).showImageForEmptyUri(R.mipmap.dtlb_tx)
            .showImageOnFail(R.mipmap.dtlb_tx).showImageOnLoading(R.mipmap.dtlb_tx).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_website);
        // The parent of the root layout is the anchor view passed to the report popup and to the
        // reward dialog.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        tintManager.setStatusBarTintResource(R.mipmap.bj_s);
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores fragments under these tags. Picking them
        // up here stops showTab from adding a second copy of a tab, because showTab adds a
        // fragment only while its field is null.
        trendsFragment = (PersonalDynamicFragment) fragmentManager.findFragmentByTag("trends");
        followFragment = (FollowFansFragment) fragmentManager.findFragmentByTag("follow");
        fansFragment = (FansFragment) fragmentManager.findFragmentByTag("fans");
        rewardFragment = (RewardListFragment) fragmentManager.findFragmentByTag("reward");
        // loadData must run first, because initData reads the views, targetUid and myUid that it
        // sets.
        loadData();
        initData(savedInstanceState);
    }

    @Override
    public void loadData() {
        // Must come before the listeners below: backButton and moreButton are assigned only inside
        // initTitleBar, so calling it later would leave them null when setOnClickListener runs.
        initTitleBar();
        commentButton = (ImageView) findViewById(R.id.iv_pw_comment);
        followButton = (ImageView) findViewById(R.id.iv_pw_follow);
        iconView = (CircleImageView) findViewById(R.id.iv_pw_icon);
        auditingIcon = (ImageView) findViewById(R.id.iv_auditing);
        unfollowButton = (ImageView) findViewById(R.id.iv_pw_UnFollow);
        rewardButton = (ImageView) findViewById(R.id.iv_pw_reward);
        ageView = (TextView) findViewById(R.id.tv_pw_age);
        nicknameView = (TextView) findViewById(R.id.tv_pw_nickName);
        sexIcon = (ImageView) findViewById(R.id.iv_pw_sex);
        placeView = (TextView) findViewById(R.id.tv_pw_place);
        constellationView = (TextView) findViewById(R.id.tv_pw_constellation);
        mineView = (TextView) findViewById(R.id.tv_pw_mine);
        levelView = (TextView) findViewById(R.id.tv_pw_level);
        fansRadio = (RadioButton) findViewById(R.id.rb_pw_fans);
        followRadio = (RadioButton) findViewById(R.id.rb_pw_follow);
        trendsRadio = (RadioButton) findViewById(R.id.rb_pw_trends);
        rewardRadio = (RadioButton) findViewById(R.id.rb_pw_reward);
        tabGroup = (RadioGroup) findViewById(R.id.rg_pw);
        backButton.setOnClickListener(this);
        unfollowButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        iconView.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        // The fuller tab listener: it also colours the tabs and slides the underline.
        CompoundButton.OnCheckedChangeListener tabListener = new TabCheckedChangeListener(this);
        fansRadio.setOnCheckedChangeListener(tabListener);
        followRadio.setOnCheckedChangeListener(tabListener);
        trendsRadio.setOnCheckedChangeListener(tabListener);
        rewardRadio.setOnCheckedChangeListener(tabListener);
        targetUid = getIntent().getStringExtra("uid");
        myUid = Prefs.getString(context, "uid", "0");
    }

    /**
     * Gives the shared title bar a transparent background and the page title, and turns its right
     * icon into the "more" button that opens the report popup.
     */
    private void initTitleBar() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.title_bar);
        layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        backButton = (ImageView) layout.findViewById(R.id.iv_back);
        ((android.widget.TextView) layout.findViewById(R.id.tv_title)).setText("个人主页");
        moreButton = (ImageView) layout.findViewById(R.id.iv_right);
        moreButton.setImageResource(R.mipmap.wddt_gd);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When online, the header is filled later by the HomePage reply; when offline, it is
        // filled right away from local data.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The page and limit arguments do not reach the request; requestHomePage builds its
            // parameters from objectUid plus two empty strings.
            requestHomePage(targetUid, "1", "20");
        } else {
            // Offline and viewing one's own page: every header field comes from values saved in
            // preferences.
            if (myUid.equals(targetUid)) {//个人主页
                showOwnPageFromPrefs();
            } else {//查看自己以外的
                // Offline and viewing someone else: only the nickname, level and avatar are known,
                // taken from the "nickname", "level" and "head" extras passed by the caller. The
                // other header fields keep their layout defaults.
                Intent intent = getIntent();
                String niceName = intent.getStringExtra("nickname");
                String icon = intent.getStringExtra("head");
                String level = intent.getStringExtra("level");
                nicknameView.setText(niceName);
                // The level view keeps its layout visibility unless a non-empty level extra
                // arrives.
                if (!TextUtils.isEmpty(level)) {
                    levelView.setText(level);
                    levelView.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().displayImage(icon, iconView, imageOptions);
            }
        }
        // The trends tab is shown first whether or not the network is up, so trendsFragment always
        // exists once onCreate returns.
        showTab(0);
    }

    @Override
    protected void onResume() {
        // Page analytics start here and end in onPause under the same page name, so the two calls
        // have to stay paired.
        com.umeng.analytics.MobclickAgent.onPageStart("personalWebsite");
        super.onResume();
    }

    /**
     * 请求个人主页
     */
    private void requestHomePage(String objectUid, String page, String limit) {
        // This progress indicator is hidden by either the HomePage handler or the VolleyError
        // handler, whichever event arrives.
        showProgress();
        dataManager.performRequest(RequestType.HOMEPAGE, requestBuilder.buildUserActionParams(objectUid, "", ""));
    }

    /**
     * 主页数据返回
     */
    public void onEventMainThread(HomePage homePage) {
        // A null reply shows the generic server error. An errno other than "0" shows the message
        // ErrorCode maps it to. Only errno "0" fills the header.
        hideProgress();
        if (homePage == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
            String error = homePage.getErrno();
            if (!"0".equals(error)) {
                Toast.makeText(context, ErrorCode.lookupMessage(context, error), Toast.LENGTH_SHORT).show();
            } else {
                showHomePage(homePage);
            }
        }
    }

    /**
     * 显示用户其页面
     */
    private void showHomePage(HomePage homePage) {
        // getUserInfo() must be non-null on a successful reply, because every field below is read
        // from it.
        HomePage.UserInfo user = homePage.getUserInfo();
        // A non-empty "header_auditing" preference marks the logged-in user's avatar as awaiting
        // review.
        String ulr = Prefs.getString(context, "header_auditing", "");
        if (TextUtils.isEmpty(user.getAvatar())) {
            iconView.setImageResource(R.mipmap.user_tx);
            avatarUrl = null;
        } else {
            ImageLoader.getInstance().displayImage(user.getAvatar(), iconView, imageOptions);
            avatarUrl = user.getAvatar();
        }
        // The review badge appears only on the logged-in user's own page (targetUid equals the
        // stored uid) while that preference is set; on anyone else's page it is hidden.
        if (TextUtils.isEmpty(ulr) || !targetUid.equals(Prefs.getString(context, "uid", ""))) {
            auditingIcon.setVisibility(View.GONE);
        } else {
            auditingIcon.setImageResource(R.mipmap.txsh);
            auditingIcon.setVisibility(View.VISIBLE);
        }
        nicknameView.setText(user.getNickname());
        levelView.setVisibility(View.VISIBLE);
        levelView.setText(user.getLevel());
        if (TextUtils.isEmpty(user.getCity())) {
            findViewById(R.id.iv_pw_line2).setVisibility(View.GONE);
        } else {
            placeView.setText(user.getCity());
            findViewById(R.id.iv_pw_line2).setVisibility(View.VISIBLE);
        }
        // iv_pw_line1 is decided twice, and the age block below runs last. For constellation "5"
        // and age "24", both blocks set it VISIBLE. For constellation "0" and age "24", the age
        // block sets it GONE. For constellation "5" and an empty age, both blocks set it GONE.
        if (!TextUtils.isEmpty(user.getConstellation()) && !"0".equals(user.getConstellation())) {
            // The constellation must be a numeric string here; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            constellationView.setText(ZodiacUtils.getZodiacName(Integer.parseInt(user.getConstellation())));
            findViewById(R.id.iv_pw_line1).setVisibility(
                    TextUtils.isEmpty(user.getAge()) ? View.GONE : View.VISIBLE);
        } else {
            findViewById(R.id.iv_pw_line1).setVisibility(View.GONE);
        }
        // Because this block has the final say on iv_pw_line1, it has to apply the same
        // both-present rule as the block above, or the two would disagree.
        if (TextUtils.isEmpty(user.getAge())) {
            findViewById(R.id.iv_pw_line1).setVisibility(View.GONE);
        } else {
            ageView.setText(user.getAge());
            findViewById(R.id.iv_pw_line1).setVisibility(
                    TextUtils.isEmpty(user.getConstellation()) ||
                            "0".equals(user.getConstellation()) ? View.GONE : View.VISIBLE);
        }
        // "1" picks the male icon; any other value, including an empty or null one, picks the
        // female icon.
        sexIcon.setImageResource("1".equals(user.getSex()) ? R.mipmap.grzy_nan
                : R.mipmap.grzy_nv);
        // On one's own page all four action buttons are hidden. Otherwise exactly one of follow or
        // unfollow is visible: isFollow "1" shows unfollow, and any other value shows follow.
        if (myUid.equals(targetUid)) {
            followButton.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            rewardButton.setVisibility(View.GONE);
        } else {
            commentButton.setVisibility(View.VISIBLE);
            unfollowButton.setVisibility("1".equals(user.getIsFollow()) ? View.VISIBLE : View.GONE);
            followButton.setVisibility("1".equals(user.getIsFollow()) ? View.GONE : View.VISIBLE);
            rewardButton.setVisibility(View.VISIBLE);
            level = user.getLevel();
        }
    }

    /**
     * 自己的页面
     */
    private void showOwnPageFromPrefs() {
        // The avatar is chosen in priority order: first the URL under review, with the review
        // badge; then the saved default avatar; then the built-in placeholder with avatarUrl
        // cleared to null.
        String ulr = Prefs.getString(context, "header_auditing", "");
        String avator = Prefs.getString(context, "default_avatar", "");
        String nickname = Prefs.getString(context, "backend_nickname", "");
        String sex = Prefs.getString(context, "sex", "");
        String age = Prefs.getString(context, "age", "");
        String city = Prefs.getString(context, "provinceName", "");
        String constellation = Prefs.getString(context, "constellation", "");
        String level = Prefs.getString(context, "levelName", "");
        if (!TextUtils.isEmpty(ulr)) {
            ImageLoader.getInstance().displayImage(ulr, iconView, imageOptions);
            auditingIcon.setImageResource(R.mipmap.txsh);
            auditingIcon.setVisibility(View.VISIBLE);
            avatarUrl = ulr;
        } else if (!TextUtils.isEmpty(avator)) {
            ImageLoader.getInstance().displayImage(avator, iconView, imageOptions);
            auditingIcon.setVisibility(View.GONE);
            avatarUrl = avator;
        } else {
            iconView.setImageResource(R.mipmap.user_tx);
            auditingIcon.setVisibility(View.GONE);
            avatarUrl = null;
        }
        nicknameView.setText(nickname);
        levelView.setVisibility(View.VISIBLE);
        levelView.setText(level);
        if (TextUtils.isEmpty(city)) {
            findViewById(R.id.iv_pw_line2).setVisibility(View.GONE);
        } else {
            placeView.setText(city);
            findViewById(R.id.iv_pw_line2).setVisibility(View.VISIBLE);
        }
        // As in showHomePage, line1 ends up visible only when both constellation and age are
        // non-empty and constellation is not "0".
        if (TextUtils.isEmpty(constellation) || "0".equals(constellation)) {
            findViewById(R.id.iv_pw_line1).setVisibility(View.GONE);
        } else {
            // The constellation has the same numeric requirement as in showHomePage, or parseInt
            // throws.
            constellationView.setText(ZodiacUtils.getZodiacName(Integer.parseInt(constellation)));
            findViewById(R.id.iv_pw_line1).setVisibility(
                    TextUtils.isEmpty(age) ? View.GONE : View.VISIBLE);
        }
        if (TextUtils.isEmpty(age)) {
            findViewById(R.id.iv_pw_line1).setVisibility(View.GONE);
        } else {
            ageView.setText(age);
            findViewById(R.id.iv_pw_line1).setVisibility(
                    TextUtils.isEmpty(constellation) || "0".equals(constellation) ? View.GONE : View.VISIBLE);
        }
        sexIcon.setImageResource("1".equals(sex) ? R.mipmap.grzy_nan
                : R.mipmap.grzy_nv);
        // The only caller invokes this method under myUid.equals(targetUid), so this branch runs
        // every time it is reached.
        if (myUid.equals(targetUid)) {
            followButton.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
        }
    }


    /**
     * 请求网络错误
     */
    public void onEventMainThread(VolleyError error) {
        // Network and timeout failures show the network message. Server, parse and
        // HttpOkErrorNoError failures show the server message. Any other VolleyError subclass
        // shows no toast. The progress indicator is hidden in every case.
        if (error instanceof NetworkError) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (error instanceof TimeoutError) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (error instanceof HttpOkErrorNoError) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
        hideProgress();
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                switch (compoundButton.getId()) {
                    case R.id.rb_pw_trends:
                        showTab(0);
                        break;
                    case R.id.rb_pw_follow:
                        showTab(1);
                        break;
                    case R.id.rb_pw_fans:
                        showTab(2);
                        break;
                    case R.id.rb_pw_reward:
                        showTab(3);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Login state and uid are read again on every click rather than cached, so returning from
        // the login screen takes effect without recreating the activity.
        boolean isLogin = Prefs.getBoolean(context, "isLogin", false);
        myUid = Prefs.getString(context, "uid", "0");
        // A tap for which ClickUtils.isFastClick() returns true is ignored entirely, whichever
        // button it hit.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.iv_pw_icon:
                    // The viewer gets a one-item list, starting at index 0, in which both the full
                    // image and the thumbnail are avatarUrl; avatarUrl is null when no avatar is
                    // set.
                    Intent i = new Intent(context, ImagePagerActivity.class);
                    i.putExtra(ImagePagerActivity.IMAGE_INDEX_EXTRA, 0);
                    DynamicPicEntity pic = new DynamicPicEntity();
                    pic.setImgurl(avatarUrl);
                    pic.setThumburl(avatarUrl);
                    ArrayList<DynamicPicEntity> list = new ArrayList<>();
                    list.add(pic);
                    i.putExtra(ImagePagerActivity.IMAGE_URLS_EXTRA, list);
                    startActivity(i);
                    break;
                // Follow, unfollow, chat and reward all pass the same gate. With no network, a
                // toast is shown. Without a login, the login screen opens and nothing is sent.
                // Follow and unfollow replies arrive as FollowingEntity events.
                case R.id.iv_pw_UnFollow://取消关注
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (isLogin) {
                            dataManager.performRequest(RequestType.UNFOLLOW, requestBuilder.buildFollowParams(myUid, targetUid));
                        } else {
                            startActivity(new Intent(context, UserLoginActivity.class));
                        }
                    } else {
                        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_pw_follow://关注
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (isLogin) {
                            dataManager.performRequest(RequestType.FOLLOW, requestBuilder.buildFollowParams(myUid, targetUid));
                        } else {
                            startActivity(new Intent(context, UserLoginActivity.class));
                        }
                    } else {
                        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_pw_comment://密聊
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (isLogin) {
                            requestCheckSend();
                        } else {
                            startActivity(new Intent(context, UserLoginActivity.class));
                        }
                    } else {
                        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_pw_reward://打赏
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (isLogin) {
                            showRewardDialog();
                        } else {
                            startActivity(new Intent(context, UserLoginActivity.class));
                        }
                    } else {
                        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_right://更多
                    // A new helper is built on each tap, given the anchor container, targetUid, an
                    // empty string and "2". Its FeedBackType reply is handed to this field by the
                    // FeedBackType handler.
                    reportDialog = new ReportHelper(context, requestBuilder, dataManager, container, "", targetUid, "2");
                    reportDialog.showReportPopup();
                    break;
            }
        }
    }

    /**
     * 0表示打赏升级，1表示已经开启密聊权限
     */
    private void requestCheckSend() {
        // This progress indicator is hidden when the CheckSendResponse event arrives.
        showProgress();
        dataManager.performRequest(RequestType.CHECKSEND, requestBuilder.buildToUidParams(targetUid));
    }

    /**
     * Null and errno handling mirror the HomePage handler. With errno "0", a checkSend of "1"
     * opens the chat screen for targetUid, and "0" builds the reward prompt dialog. Any other
     * value does nothing. getCheckSend() must be non-null here, or equals throws.
     */
    public void onEventMainThread(CheckSendResponse checkResponse) {
        hideProgress();
        if (checkResponse == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
            String errno = checkResponse.getErrno();
            if (!"0".equals(errno)) {
                Toast.makeText(context, ErrorCode.lookupMessage(context, errno), Toast.LENGTH_SHORT).show();
            } else {
                if (checkResponse.getCheckSend().equals("0")) {
                    MessageDialog messageDialog = new MessageDialog(context, 0, "去打赏", "默默升级");
                    messageDialog.setTitle("");
                    messageDialog.setMessage("您的级别未能开启密聊权限\r\n给Ta打赏可以解锁与Ta的密聊功能哦！");
                    messageDialog.setRightButtonListener(new DialogDismissRefreshListener(this, messageDialog));
                    messageDialog.setLeftButtonListener(new DialogDismissListener2(this, messageDialog));
                } else if ((checkResponse.getCheckSend().equals("1"))) {
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("showuid", targetUid);
                    // The chat screen gets whatever nickname the header currently displays as the
                    // sender name.
                    intent.putExtra("sendname", nicknameView.getText().toString());
                    startActivity(intent);
                }
            }
        }
    }

    //打赏
    final void showRewardDialog() {
        // Created lazily with the shared request queue, then shown over container for targetUid on
        // every tap.
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(context, requestQueue);
        }
        rewardDialog.show(container, targetUid, "1", "");
    }

    /**
     * 关注粉丝
     */
    public void onEventMainThread(FollowingEntity followingEntity) {
        // One handler serves both follow and unfollow replies; which request succeeded is inferred
        // from the button on screen when the reply arrives. Example: with the follow button
        // showing, success swaps to unfollow and shows the follow-success toast. Each success also
        // posts a UserFollow event for other subscribers. No progress indicator was shown for
        // these requests, so none is hidden.
        if (followingEntity == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
            if (!"0".equals(followingEntity.getErrno())) {
                Toast.makeText(context, ErrorCode.lookupMessage(context, followingEntity.getErrno()), Toast.LENGTH_SHORT).show();
            } else {
                // isShown() is true only when the view and every ancestor are visible and the view
                // is attached to a window, not merely when its own visibility is VISIBLE.
                if (followButton.isShown()) {
                    unfollowButton.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.attention_succes, Toast.LENGTH_SHORT).show();
                } else if (unfollowButton.isShown()) {
                    followButton.setVisibility(View.VISIBLE);
                    unfollowButton.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.cancel_attention_succes, Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new UserFollow());
            }
        }
    }

    /**
     * Any String posted on the bus is shown as a toast and also hides the progress indicator.
     */
    public void onEventMainThread(String error) {
        hideProgress();
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 举报类型
     */
    public void onEventMainThread(FeedBackType feedBack) {
        // reportDialog must already exist; it is assigned only when the more button is tapped.
        List<FeedBackType.FeedbackTypeEntity> list = feedBack.getFeedbackType();
        reportDialog.showReasonDialog(list);
    }

    public void onEventMainThread(Boolean aBoolean) {
        // Only true is acted on; false leaves the progress indicator as it is.
        if (aBoolean) {
            hideProgress();
            Toast.makeText(context, R.string.report_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 根据页码下标，显示对应的页面
     */
    void showTab(int index) {
        // Every tab fragment created so far is hidden, then the requested one is shown, or created
        // and added under its tag on first use. All of this goes into one transaction committed at
        // the end. Example: the first tap on fans hides trends and adds a new FansFragment tagged
        // "fans"; a later tap only shows it again, so its state is kept. An index outside 0 to 3
        // leaves every tab hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (index) {
            case 0:
                if (trendsFragment == null) {
                    trendsFragment = new PersonalDynamicFragment();
                    transaction.add(R.id.ll_pw_container, trendsFragment, "trends");
                } else {
                    transaction.show(trendsFragment);
                }
                break;
            case 1:
                if (followFragment == null) {
                    followFragment = new FollowFansFragment();
                    transaction.add(R.id.ll_pw_container, followFragment, "follow");
                } else {
                    transaction.show(followFragment);
                }
                break;
            case 2:
                if (fansFragment == null) {
                    fansFragment = new FansFragment();
                    transaction.add(R.id.ll_pw_container, fansFragment, "fans");
                } else {
                    transaction.show(fansFragment);
                }
                break;
            case 3:
                if (rewardFragment == null) {
                    rewardFragment = new RewardListFragment();
                    transaction.add(R.id.ll_pw_container, rewardFragment, "reward");
                } else {
                    transaction.show(rewardFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * The null checks are needed because each fragment is created only when its tab is first
     * shown.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (trendsFragment != null) {
            transaction.hide(trendsFragment);
        }
        if (followFragment != null) {
            transaction.hide(followFragment);
        }
        if (fansFragment != null) {
            transaction.hide(fansFragment);
        }
        if (rewardFragment != null) {
            transaction.hide(rewardFragment);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, the top activity of the most recent task is checked by
        // class name. If it is this activity or SendTrendsActivity, the trends list is cleared and
        // the home page is requested again.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // 得到ActivityManager
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        // 得到所有正在运行的activity,传递参数1，代表只想要获得一个，也就是要获得当前的activity，当前activty只会有一个。
        ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
        // 从所有正在运行的activity中获取第1个，实际上就获取了当前的activity
        ComponentName componentName = taskInfo.topActivity;
        // 从运行的activity中获取最上面ComponentName
        String currentName = componentName.getClassName();
        if (currentName.equals("cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity")
                || currentName.equals("cn.com.fh21.qlove.ui.trends.sendtrends.SendTrendsActivity")) {
            // trendsFragment is non-null here because initData always calls showTab(0) during
            // onCreate.
            trendsFragment.clearList();
            requestHomePage(targetUid, "1", "20");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only until onStop, so replies that arrive while the activity is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
        lineView = (ImageView) findViewById(R.id.iv_pw_line);
    }

    @Override
    protected void onPause() {
        // Ends the page analytics started in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd("personalWebsite");
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
