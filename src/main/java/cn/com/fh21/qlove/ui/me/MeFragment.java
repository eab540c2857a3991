/*
 * Personal-center screen hosted by HomeActivity. onCreateView inflates and looks up the views, and
 * onActivityCreated sets the title, the version and the listeners. refreshState reads the stored
 * login, profile and setting values back into the views on every resume and whenever the fragment
 * is shown again. Clicks go to one onClick switch that opens other screens and sends guests to
 * login for most entries. The three switches use their own listener classes, which write to the
 * same preference keys that refreshState reads.
 */
package cn.com.fh21.qlove.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.ImageOptionsFactory;
import cn.com.fh21.fhtools.util.Prefs;
import de.hdodenhof.circleimageview.CircleImageView;
import com.rey.material.widget.Switch;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.fragment.BaseFragment;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.feedback.FeedBackActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.me.message.MessageListActivity;
import cn.com.fh21.qlove.ui.me.myfinance.MyWalletActivity;
import cn.com.fh21.qlove.ui.me.obtainmarks.MarkOrderActivity;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.me.setting.ChangePasswordActivity;
import cn.com.fh21.qlove.ui.me.setting.SettingActivity;
import cn.com.fh21.qlove.ui.other.WapActivity;

import com.android.volley.config.QLoveConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心：个人信息、消息、设置
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    private View titleBar;
    private TextView titleText;
    private ImageView backImage, rightImage;
    private ImageView integralIcon, auditingImage;
    private RelativeLayout personInfoLayout, messageLayout, feedbackLayout,
            obtainMarkLayout, appPlayLayout, homepageLayout, extraLayout,
            changePasswordLayout, orderMarkLayout, walletLayout;
    private TextView loginText, welcomeText, unreadText, levelText, versionText;
    private CircleImageView avatarImage;
    private Switch privacySwitch, messageSwitch, soundSwitch;
    /**
     * Host activity set in onAttach; it serves as the context for all preference reads here, and
     * the switch listeners reach it through this field.
     */
    HomeActivity homeActivity;
    /**
     * A non-empty value means the avatar has an audit result or is under audit; it is also passed
     * to CompleteInfoActivity.
     */
    private String headerAuditing;
    private String nickname;
    private String levelValue;
    private String integralValue;
    private String messageCount;
    private String integralUrl;
    private String defaultAvatar;
    private String guideXqUrl;
    /**
     * These flags are copies taken at the last refreshState; onClick decides on isLogin from this
     * copy, not from preferences.
     */
    private boolean isLogin;
    private boolean isPrivacyProtectionSet;
    private boolean isJPushStarted;
    private boolean isSoundOpen;

    @Override
    public void onAttach(Activity activity) {
        // The cast means this fragment can only be attached to a HomeActivity.
        homeActivity = (HomeActivity) activity;
        super.onAttach(activity);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause so the analytics page timing covers the visible period.
        MobclickAgent.onPageStart("meFragment");
        super.onResume();

        // Reads everything again on each resume, so changes made in other screens, such as logging
        // in or setting the privacy password, show when the user returns.
        refreshState();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("meFragment");
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container does not supply layout parameters for the
        // root view.
        View rootView = View.inflate(homeActivity, R.layout.fragment_me, null);
        bindViews(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners are attached here, before the first onResume calls refreshState.
        initTitleAndVersion();
        bindListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hide/show transaction does not call onResume, so this is the second place that
        // refreshes the views.
        super.onHiddenChanged(hidden);
        // 重新对用户可见时刷新
        if (!hidden) {
            refreshState();
        }
    }


    /**
     * Defaults apply when a key is missing: push and sound on, privacy and login off, strings
     * empty. For each section the logged-out state is set explicitly, while a logged-in user with
     * an empty stored value leaves that view as it was.
     */
    private void refreshState() {
        levelValue = Prefs.get(homeActivity, "level", "");
        integralValue = Prefs.get(homeActivity, "integral", "");
        messageCount = Prefs.get(homeActivity, "msgNum", "");
        integralUrl = Prefs.get(homeActivity, "integralUrl", "");
        headerAuditing = Prefs.get(homeActivity, "header_auditing", "");
        nickname = Prefs.get(homeActivity, "backend_nickname", "");
        defaultAvatar = Prefs.get(homeActivity, "default_avatar", "");
        isLogin = Prefs.get(homeActivity, "isLogin", false);
        isPrivacyProtectionSet = Prefs.get(homeActivity, "isSetPrivacyProtection", false);
        isJPushStarted = Prefs.get(homeActivity, "isJPushStart", true);
        isSoundOpen = Prefs.get(homeActivity,"isOpenSound", true);
        guideXqUrl = Prefs.get(homeActivity, "guideXqUrl", "");
        // These calls run with the listeners from bindListeners already attached.
        soundSwitch.setChecked(isSoundOpen);
        messageSwitch.setChecked(isJPushStarted);
        privacySwitch.setChecked(isPrivacyProtectionSet);

        // A stored level of "3" shows as "Lv 3".
        if (!isLogin) {
            levelText.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(levelValue)) {
            levelText.setVisibility(View.VISIBLE);
            levelText.setText("Lv " + levelValue);
        }

        // 积分
        if (!isLogin) {
            welcomeText.setText("您好，欢迎您来到杏趣");
            integralIcon.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(integralValue)) {
            integralIcon.setVisibility(View.VISIBLE);
            welcomeText.setText(integralValue + "颗");
        }

        // 未读消息数
        if (!isLogin) {
            unreadText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(messageCount) && messageCount.equals("0")) {
            unreadText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(messageCount) && !messageCount.equals("0")) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(messageCount);
        }

        if (!isLogin) {
            loginText.setText("登录 / 注册");
        } else if (!TextUtils.isEmpty(nickname)) {
            loginText.setText(nickname);
        }

        // An avatar URL under audit takes precedence over the default avatar; both are loaded with
        // the same options built from user_tx.
        if (isLogin) {
            if (!TextUtils.isEmpty(headerAuditing)) {// 审核有结果或者正在审核中
                auditingImage.setVisibility(View.VISIBLE);
                DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.user_tx, R.mipmap.user_tx);
                ImageLoader.getInstance().displayImage(headerAuditing, avatarImage,
                        options);
            } else {
                auditingImage.setVisibility(View.GONE);
                DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.user_tx, R.mipmap.user_tx);
                ImageLoader.getInstance().displayImage(defaultAvatar, avatarImage,
                        options);
            }
        } else {
            // Guests get the local user_tx image without any loading.
            auditingImage.setVisibility(View.GONE);
            avatarImage.setImageResource(R.mipmap.user_tx);
        }
    }


    /**
     * Looks up every view in the fragment_me layout; the title, back and right views are searched
     * only inside title_bar.
     */
    private void bindViews(View rootView) {
        // 个人信息
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        personInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person_info);
        welcomeText = (TextView) rootView.findViewById(R.id.tv_welcome);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.iv_head);
        unreadText = (TextView) rootView.findViewById(R.id.tv_notread_num);
        levelText = (TextView) rootView.findViewById(R.id.tv_level);

        messageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_message);
        privacySwitch = (Switch) rootView.findViewById(R.id.switch_btn);
        messageSwitch = (Switch) rootView.findViewById(R.id.switch_btn_messagesetting);
        soundSwitch = (Switch) rootView.findViewById(R.id.switch_btn_soundsetting);
        feedbackLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_feedback);
        obtainMarkLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_obtain_mark);

        titleBar = rootView.findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        backImage = (ImageView) titleBar.findViewById(R.id.iv_back);
        rightImage = (ImageView) titleBar.findViewById(R.id.iv_right);
        auditingImage = (ImageView) rootView.findViewById(R.id.iv_auditing);
        homepageLayout = (RelativeLayout) rootView
                .findViewById(R.id.fl_homepage_click);
        versionText = (TextView) rootView
                .findViewById(R.id.tv_current_version);
        changePasswordLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_change_password);
        orderMarkLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_order_mark);
        walletLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_wallet);
        appPlayLayout = (RelativeLayout) rootView.findViewById(R.id.rl_app_play);
        integralIcon = (ImageView) rootView.findViewById(R.id.iv_xr);
    }

    private void initTitleAndVersion() {
        titleText.setText("我");
        backImage.setVisibility(View.GONE);
        // An alpha of 00 makes the title bar fully transparent.
        titleBar.setBackgroundColor(Color.parseColor("#00ffffff"));
        rightImage.setImageResource(R.mipmap.user_sz);


        // For a version name of "1.2", the text shows "V 1.2" online and "V 1.2(debug)" otherwise.
        if (QLoveConfig.isOnLine) {
            versionText.setText("V " + AppInfoUtils.getVersionName(homeActivity));
        } else {
            versionText.setText("V " + AppInfoUtils.getVersionName(homeActivity) + "(debug)");
        }
    }


    /**
     * All clickable rows route to this fragment's onClick; each switch gets its own listener
     * object that holds this fragment.
     */
    private void bindListeners() {
        loginText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        personInfoLayout.setOnClickListener(this);

        rightImage.setOnClickListener(this);

        feedbackLayout.setOnClickListener(this);
        obtainMarkLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        homepageLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        orderMarkLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);

        appPlayLayout.setOnClickListener(this);
        privacySwitch.setOnCheckedChangeListener(new PrivacySwitchListener(this));
        messageSwitch.setOnCheckedChangeListener(new JPushSwitchListener(this));
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids that are not listed fall through to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.rl_feedback:
                startActivity(new Intent(homeActivity, FeedBackActivity.class));
                break;
            case R.id.fl_homepage_click:
                // A logged-in user opens the personal site with the stored uid, and a guest opens
                // login; the name text below behaves the same way.
                if (isLogin) {
                    Intent intent = new Intent(homeActivity,
                            PersonalWebsiteActivity.class);// 个人站点
                    intent.putExtra("uid",
                            Prefs.get(context, "uid", ""));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(homeActivity, UserLoginActivity.class));
                }
                break;
            case R.id.iv_head:// 头像点击
                // An avatar click does nothing for guests.
                if (isLogin) {
                    Intent intent = new Intent(homeActivity,
                            PersonalWebsiteActivity.class);// 个人站点
                    intent.putExtra("uid",
                            Prefs.get(context, "uid", ""));
                    startActivity(intent);
                }
                break;
            case R.id.tv_login:// 登录/注册
                if (isLogin) {
                    Intent intent = new Intent(homeActivity,
                            PersonalWebsiteActivity.class);// 个人站点
                    intent.putExtra("uid",
                            Prefs.get(context, "uid", ""));
                    startActivity(intent);

                } else {
                    startActivity(new Intent(homeActivity, UserLoginActivity.class));
                }
                break;
            case R.id.rl_person_info:// 个人信息
                if (isLogin) {
                    Intent intent = new Intent(homeActivity, CompleteInfoActivity.class);// 完善资料
                    // isUpdate marks an edit rather than a first fill, and the audit string
                    // travels under "isHeadVerify".
                    intent.putExtra("isUpdate", true);
                    intent.putExtra("isHeadVerify", headerAuditing);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(homeActivity, UserLoginActivity.class));
                }
                break;
            case R.id.rl_message:// 消息提醒
                if (isLogin) {
                    startActivity(new Intent(homeActivity, MessageListActivity.class));
                } else {
                    startActivity(new Intent(homeActivity, UserLoginActivity.class));
                }
                break;
            case R.id.rl_change_password:// 修改密码
                if (isLogin) {
                    startActivity(new Intent(homeActivity, ChangePasswordActivity.class));
                } else {
                    startActivity(new Intent(homeActivity, UserLoginActivity.class));
                }
                break;
            case R.id.rl_my_wallet:// 我的钱包
                if (isLogin) {
                    startActivity(new Intent(homeActivity, MyWalletActivity.class));
                } else {
                    // Guests here go through openLogin with the hosting activity instead of
                    // starting UserLoginActivity directly.
                    openLogin(getActivity());
                }
                break;
            case R.id.rl_app_play:// 玩法介绍
                // Opens without any login check; guideXqUrl is empty if nothing was stored.
                Intent introduceIntent = new Intent(homeActivity, WapActivity.class);// 玩法介绍
                introduceIntent.putExtra("url", guideXqUrl);
                startActivity(introduceIntent);
                break;
            case R.id.rl_obtain_mark:// 赚取星币
                // Does nothing while no integral URL is stored.
                if (!TextUtils.isEmpty(integralUrl)) {
                    Intent obtainMarklIntent = new Intent(homeActivity,
                            WapActivity.class);
                    obtainMarklIntent.putExtra("url", integralUrl);
                    startActivity(obtainMarklIntent);
                }
                break;

            case R.id.rl_order_mark:// 购星记录
                // Reachable without login, like the settings icon below.
                startActivity(new Intent(homeActivity, MarkOrderActivity.class));
                break;
            case R.id.iv_right:// 设置
                startActivity(new Intent(homeActivity, SettingActivity.class));
                break;
            default:
                break;
        }
    }

}
