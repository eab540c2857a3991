/*
 * Signs a user in with a phone number and password, or hands WeChat, Sina and QQ sign-in to a
 * ThirdLoginManager. A password sign-in takes two stages: submitLogin validates the input and
 * sends a LOGIN request. The LoginResponse handler then saves the session keys and sends an ME
 * request. A PollingResponse event then saves the profile into preferences and either finishes the
 * screen or opens CompleteInfoActivity. Replies arrive through the default EventBus, registered in
 * onStart and unregistered in onStop, so they only reach this screen while it is started. The
 * phone and needPerfect fields carry state from the first stage to the second.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.ValidateUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.fhtools.views.ClearEditText;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.LoginResponse;
import cn.com.fh21.qlove.bean.response.LogoutResponse;
import cn.com.fh21.qlove.bean.response.PollingResponse;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.thirdlogin.ThirdLoginManager;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private TextView forgetTextView;
    private TextView registerTextView;
    /**
     * Disabled while a login request is pending; it is re-enabled by a failed LoginResponse, any
     * PollingResponse, any VolleyError, or onStop when both fields hold text.
     */
    Button loginButton;
    private Context context;
    private ClearEditText phoneEditText;
    private ClearEditText passwordEditText;
    /**
     * Set by submitLogin and read again when the LoginResponse arrives, where it is saved as
     * userName, so it must still hold the submitted number at that point.
     */
    private String phone;
    private String password;
    /**
     * Rebuilt on every click in onClick; onActivityResult creates one only if none exists, so a
     * third-party result always has a manager to receive it.
     */
    private ThirdLoginManager thirdLoginHelper;
    private CircleImageView iconImage;
    private ImageButton qqButton;
    private ImageButton sinaButton;
    private ImageButton weChatButton;
    /**
     * Copied from the LoginResponse and read by the PollingResponse handler, where 1 routes to
     * CompleteInfoActivity; it stays 0 until a successful login sets it.
     */
    private int needPerfect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tintManager.setTintResource(R.color.whites_100);
        setContentView(R.layout.activity_user_login);
        context = this;
        // Must run before the next lines, because it binds titleLayout and phoneEditText; both are
        // used just below.
        loadData();
        // The parent of the root layout is kept so that onTouchEvent can pass it to hideKeyboard.
        container = (ViewGroup) ((RelativeLayout) findViewById(R.id.layout_id)).getParent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Shifts the title bar down by 40 raw pixels, not dp, so the gap differs by screen
            // density.
            titleLayout.setPadding(0, 40, 0, 0);
        }
        // Prefills the phone number saved under userName after the last successful password login.
        String name = Prefs.get(context, "userName", "");

        if (!TextUtils.isEmpty(name)) {
            phoneEditText.setText(name);
        }

    }


    /**
     * Binds every view and routes all their clicks to onClick. A single LoginTextWatcher watches
     * both input fields, and the back image gets its own LoginBackListener; both are handed this
     * activity.
     */
    @Override
    public void loadData() {
        phoneEditText = (ClearEditText) findViewById(R.id.ed_login_phone);
        titleLayout = (RelativeLayout) findViewById(R.id.title_login);
        passwordEditText = (ClearEditText) findViewById(R.id.ed_login_psw);
        forgetTextView = (TextView) findViewById(R.id.tv_login_forget);
        registerTextView = (TextView) findViewById(R.id.tv_login_register);
        loginButton = (Button) findViewById(R.id.btn_login);
        weChatButton = (ImageButton) findViewById(R.id.ib_login_third_weiChat);
        sinaButton = (ImageButton) findViewById(R.id.ib_login_third_sina);
        qqButton = (ImageButton) findViewById(R.id.ib_login_third_QQ);
        iconImage = (CircleImageView) findViewById(R.id.login_icon_img);
        registerTextView.setOnClickListener(this);
        forgetTextView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weChatButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        LoginTextWatcher textWatcher = new LoginTextWatcher(this);
        phoneEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        ImageView view = (ImageView) findViewById(R.id.login_back_btn);
        view.setOnClickListener(new LoginBackListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // A fresh manager is built on every click, before the fast-click check, so even an ignored
        // click replaces the previous one.
        thirdLoginHelper = new ThirdLoginManager(this, context);
        // The keyboard is hidden before the fast-click check, so an ignored double tap still
        // closes it.
        hideKeyboard(v);
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(context, UserRegisterActivity.class));
                // Register closes this screen, while forgotten-password does not, so Back from
                // that screen returns here.
                finish();
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(context, UserForgetPswActivity.class));
                break;
            case R.id.ib_login_third_weiChat:
                thirdLoginHelper.login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ib_login_third_sina:
                thirdLoginHelper.login(SHARE_MEDIA.SINA);
                break;
            case R.id.ib_login_third_QQ:
                thirdLoginHelper.login(SHARE_MEDIA.QQ);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // If no button has been clicked since this instance was created, the field is still null;
        // a manager is created here so the result is still forwarded.
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new ThirdLoginManager(this, context);
        }
        thirdLoginHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * 判断用户
     */
    private void submitLogin() {
        // Both inputs are trimmed, so a value made only of spaces counts as empty in
        // validateInput.
        phone = phoneEditText.getText().toString().trim();
        password = passwordEditText.getText().toString().trim();
        if (validateInput(phone, password)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                // Falls back to an empty token when none has been stored; the login is sent either
                // way.
                String device_token = Prefs.get(context, "device_token", "");
                showProgress();
                dataManager.performRequest(RequestType.LOGIN, requestBuilder.buildLoginParams(phone, password, device_token));
                // The button stays disabled until one of the event handlers re-enables it, which
                // blocks a second LOGIN while one is in flight.
                loginButton.setEnabled(false);

            }

        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. For example, empty phone
     * and empty password gives only the input_phone_num toast. A non-empty but badly formed number
     * reaches the mobile check only once a password is present.
     */
    private boolean validateInput(String phone, String password) {
        boolean type = false;
        if (phone == null || "".equals(phone)) {
            Toast.makeText(context, R.string.input_phone_num, Toast.LENGTH_SHORT).show();
        } else if (password == null || "".equals(password)) {

            Toast.makeText(context, R.string.input_password, Toast.LENGTH_SHORT).show();
        } else if (!ValidateUtils.isMobileNumber(phone)) {
            Toast.makeText(context, R.string.input_right_phone_num, Toast.LENGTH_SHORT).show();

        } else {
            return type = true;
        }
        return type;
    }

    /**
     * An errno of "0" means success, and any other value is turned into a message by ErrorCode. On
     * success the progress stays visible and the button stays disabled, because the second stage
     * is still running.
     */
    public void onEventMainThread(LoginResponse response) {
        if (response == null) {
            hideProgress();
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
            loginButton.setEnabled(true);
        } else {
            if (!response.getErrno().equals("0")) {
                hideProgress();
                Toast.makeText(context, ErrorCode.lookupMessage(context, response.getErrno()), Toast.LENGTH_SHORT).show();
                loginButton.setEnabled(true);
            } else {
                    /*
           * first storage data;
                    */
                Prefs.put(context, "userName", phone);
                // The credentials are stored before requestUserInfo resets requestBuilder and builds the ME
                // request.
                Prefs.put(context, "saltkey", response.getSaltkey());
                Prefs.put(context, "uid", response.getUid());
                /**
                 * 第三方登录否
                 */
                Prefs.put(context, "thirdLogin", false);
                // Kept for the PollingResponse handler, which decides where to go after the
                // profile is stored.
                needPerfect = response.getNeed_perfect();
                requestUserInfo();
            }
        }

    }

    private void requestUserInfo() {
        // The builder is reset before building the ME request with an empty source argument.
        requestBuilder.reset();
        dataManager.performRequest(RequestType.ME, requestBuilder.buildSourceParams(""));
    }

    public void onEventMainThread(PollingResponse pooling) {
        // Progress and the button are restored first, whatever the outcome below.
        hideProgress();
        loginButton.setEnabled(true);
        if (pooling == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (!"0".equals(pooling.getErrno())) {

            Toast.makeText(context, ErrorCode.lookupMessage(context, pooling.getErrno()), Toast.LENGTH_SHORT).show();
        } else {

            // A blocked account shows the server's message and blanks the saltkey and uid written
            // by the login handler. The user stays on this screen, and the other flags are not
            // set.
            if (pooling.getIsBlocked().equals("1")) {

                Toast.makeText(context, pooling.getBlockedStr(), Toast.LENGTH_SHORT).show();
                Prefs.put(context, "saltkey", "");
                Prefs.put(context, "uid", "");

            } else {

                // Empty fields are stored as empty strings, except dynamicLevel, which defaults to
                // "100", and level, which defaults to "0".
                SharedPreferences sharedPreferences = context.getSharedPreferences("sp_qlove", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("aboutXqUrl", TextUtils.isEmpty(pooling.getAboutXqUrl()) ? "" : pooling.getAboutXqUrl());
                edit.putString("integralUrl", TextUtils.isEmpty(pooling.getIntegralUrl()) ? "" : pooling.getIntegralUrl());
                edit.putString("askUrl", TextUtils.isEmpty(pooling.getAskUrl()) ? "" : pooling.getAskUrl());
                edit.putString("knowledgeUrl", TextUtils.isEmpty(pooling.getKnowledgeUrl()) ? "" : pooling.getKnowledgeUrl());
                edit.putString("askQuestionUrl", TextUtils.isEmpty(pooling.getAskQuestionUrl()) ? "" : pooling.getAskQuestionUrl());
                edit.putString("agreementUrl", TextUtils.isEmpty(pooling.getAgreementUrl()) ? "" : pooling.getAgreementUrl());
                edit.putString("dynamicLevel", TextUtils.isEmpty(pooling.getDynamicLevel()) ? "100" : pooling.getDynamicLevel());
                PollingResponse.UserInfoEntity userInfo = pooling.getUserInfo();
                edit.putString("header_auditing", TextUtils.isEmpty(userInfo.getHeader_auditing())?"":userInfo.getHeader_auditing());
                edit.putString("backend_nickname", TextUtils.isEmpty(userInfo.getBackend_nickname())?"":userInfo.getBackend_nickname());
                edit.putString("sex",  TextUtils.isEmpty(userInfo.getSex())?"":userInfo.getSex());
                edit.putString("age",  TextUtils.isEmpty(userInfo.getAge())?"":userInfo.getAge());
                edit.putString("default_avatar", TextUtils.isEmpty(userInfo.getDefault_avatar())?"":userInfo.getDefault_avatar());
                edit.putString("constellation", TextUtils.isEmpty(userInfo.getConstellation())?"":userInfo.getConstellation());
                edit.putString("level", TextUtils.isEmpty(userInfo.getLevel())?"0":userInfo.getLevel());
                edit.putString("levelName",TextUtils.isEmpty(userInfo.getLevelName())? "":userInfo.getLevelName());
                edit.putString("integral", TextUtils.isEmpty(userInfo.getIntegral())?"":userInfo.getIntegral());
                // apply writes to disk in the background; the in-memory values are visible at once
                // to later reads of sp_qlove.
                edit.apply();

                LogoutResponse logoutResponse = new LogoutResponse(true);
                // Other EventBus subscribers are notified with a LogoutResponse built with true
                // once the profile is saved.
                EventBus.getDefault().post(logoutResponse);

                //判断是否返回完善我的资料
                if (1 == needPerfect) {

                    // When the server asks for more profile data, need_perfect and isLogin are not
                    // written in this branch; only CompleteInfoActivity opens, with isUpdate
                    // false.
                    startActivity(new Intent(context, CompleteInfoActivity.class).putExtra("isUpdate", false));
                    finish();
                } else {
                    Prefs.put(context, "need_perfect", false);
                    Prefs.put(context, "isLogin", true);
                    Prefs.put(context, "isJPushStart", true);//启动推送
                    finish();
                }
            }
        }


    }

    /**
     * Any Integer posted on the default bus while this screen is started lands here: 1 shows
     * progress, 2 hides it, and other values are ignored.
     */
    public void onEventMainThread(Integer num) {
        if (1 == num) {
            showProgress();
        } else if (2 == num) {
            hideProgress();
        }
    }


    /**
     * Network and timeout failures show network_error. Server, parse and HttpOkErrorNoError
     * failures show server_error. Any other subclass shows no toast but still hides progress and
     * re-enables the button.
     */
    public void onEventMainThread(VolleyError error) {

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
        loginButton.setEnabled(true);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // A reply dropped while stopped would leave the button disabled; the progress is hidden
        // by BaseActivity.onStop. Both fields are filled whenever a request can be pending.
        if (phoneEditText.length() > 0 && passwordEditText.length() > 0) {
            loginButton.setEnabled(true);
        }
    }

    //隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only reached for touches that no child view consumed; the keyboard is hidden only when
        // some view has focus and is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (UserLoginActivity.this.getCurrentFocus() != null) {
                if (UserLoginActivity.this.getCurrentFocus().getWindowToken() != null) {
                    hideKeyboard(container);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * umeng计算页面位置记录开始
     */
    @Override
    protected void onResume() {
        // Page tracking starts before super.onResume and ends in onPause under the same page name,
        // so each visit is counted between the two calls.
        MobclickAgent.onPageStart("UserLoginActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("UserLoginActivity");
        super.onPause();
    }

}
