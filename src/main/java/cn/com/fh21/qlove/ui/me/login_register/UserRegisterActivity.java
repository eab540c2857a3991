/*
 * Drives phone-number sign-up as a chain of server requests whose replies arrive as EventBus
 * events on the main thread. The verify button requests an SMS code and, on success, starts a
 * 120-second countdown run by RegisterCountdownTask and CountdownHandler. The register button
 * validates the fields and checks the code; each success callback then fires the next request in
 * order: code check, register, login, profile fetch. The phone, code and password read at click
 * time are shared by all these steps, and each failing reply in the chain hides the progress and
 * re-enables the register button. The final profile reply saves settings and either opens
 * CompleteInfoActivity or marks the user logged in.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.fhtools.util.DeviceUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.ValidateUtils;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.base.bean.Captchar;
import cn.com.fh21.qlove.bean.response.FollowingEntity;
import cn.com.fh21.qlove.bean.response.LoginResponse;
import cn.com.fh21.qlove.bean.response.PollingResponse;
import cn.com.fh21.qlove.bean.response.RegisterResponse;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;
import cn.com.fh21.qlove.ui.other.WapActivity;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.util.Timer;

/**
 * 用户注册页面
 *
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views found in loadData; every other method assumes loadData has already run.
     */
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private EditText passwordEdit;
    private Button verifyButton;
    private CheckBox clauseCheckBox;
    private TextView clauseTextView;
    private Button registerButton;
    /**
     * Two eye icons swapped by onClick: showPswImg is visible while the password is shown as plain
     * text, hidePswImg while it is masked.
     */
    private ImageView showPswImg;
    private ImageView hidePswImg;

    /**
     * Trimmed copies of the three fields, refreshed on every onClick and reused by the later
     * register and login requests.
     */
    private String verify_code;
    private String phone;
    private String psw;
    private InputMethodManager manager;//键盘管理器
    /**
     * Copied from the login reply and read later by the PollingResponse callback; a value of 1
     * sends the user to CompleteInfoActivity.
     */
    private int need_perfect;
    /**
     * Seconds left on the code countdown; package-private so RegisterCountdownTask can read it,
     * decremented only by CountdownHandler, and reset to 120 when a countdown starts or ends.
     */
    int totalTime = 120;//总倒计时时间
    /**
     * Current countdown timer, or null before the first successful code reply; replaced on each
     * successful code reply and cancelled in onDestroy.
     */
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // loadData must run before initData, which attaches watchers to the edit fields that
        // loadData looks up.
        loadData();
        // Stores the parent of the layout_id view in the inherited container field.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();//获取根view
        //获取键盘管理器
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initData(savedInstanceState);
        // Registered last, once all views exist, so reply callbacks find the fields set; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        //初始化各个控件
        phoneEdit = (EditText) findViewById(R.id.ed_regi_Phone);
        verifyCodeEdit = (EditText) findViewById(R.id.ed_regi_verify);
        passwordEdit = (EditText) findViewById(R.id.ed_regi_psw);
        verifyButton = (Button) findViewById(R.id.btn_regi_verify);
        showPswImg = (ImageView) findViewById(R.id.img_regi_psw_eyes);
        hidePswImg = (ImageView) findViewById(R.id.img_regi_psw_eyes_c);
        clauseCheckBox = (CheckBox) findViewById(R.id.cb_regi_clause);
        clauseTextView = (TextView) findViewById(R.id.tv_regi_clause);
        registerButton = (Button) findViewById(R.id.btn_regi_register);
        // The activity itself handles these five clicks in onClick; the back arrow gets its own
        // listener in initTitleBar.
        verifyButton.setOnClickListener(this);
        clauseTextView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        hidePswImg.setOnClickListener(this);
        showPswImg.setOnClickListener(this);
        initTitleBar();//设置界面文字抬头和执行header的跳转解释
    }

    /**
     * 设置界面文字抬头和执行header的跳转解释
     */
    private void initTitleBar() {
        ImageView backImage = (ImageView) this.findViewById(R.id.iv_back);
        //返回监听
        backImage.setOnClickListener(new RegisterBackListener(this));
        android.widget.TextView titleText = (android.widget.TextView) this.findViewById(R.id.tv_title);
        titleText.setText("注册");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //给三个控件添加文本改变的监听
        phoneEdit.addTextChangedListener(new RegisterTextWatcher("et_phonenum"));
        verifyCodeEdit.addTextChangedListener(new RegisterTextWatcher("et_vertify_num"));
        passwordEdit.addTextChangedListener(new RegisterTextWatcher("et_set_password"));
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onCreate and unregistered in onDestroy, so replies that arrive while the
        // screen is stopped are still delivered to these handlers.
    }

    @Override
    public void onClick(View v) {
        phone = phoneEdit.getText().toString().trim();
        verify_code = verifyCodeEdit.getText().toString().trim();
        psw = passwordEdit.getText().toString().trim();
        hideKeyboard(v);
        // Clicks reported as fast are dropped after the keyboard is hidden, but the field copies
        // above are still refreshed.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_regi_verify:
                    requestVerifyCode();
                    break;
                case R.id.img_regi_psw_eyes:
                    //隐藏密码
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.invalidate();
                    showPswImg.setVisibility(View.GONE);
                    hidePswImg.setVisibility(View.VISIBLE);
                    break;
                case R.id.img_regi_psw_eyes_c:
                    //显示密码正文
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.invalidate();
                    showPswImg.setVisibility(View.VISIBLE);
                    hidePswImg.setVisibility(View.GONE);
                    break;
                case R.id.tv_regi_clause:
                    // Opens WapActivity with the saved agreementUrl preference, or an empty url if
                    // none was saved.
                    startActivity(new Intent(context, WapActivity.class).putExtra("url", Prefs.getString(context, "agreementUrl", "")));
                    break;
                case R.id.btn_regi_register:
                    submitRegister();
                    break;
            }
        }
    }

    /**
     * 获取验证码的逻辑顺序
     */
    private void requestVerifyCode() {
        // Checks run in order and stop at the first failure with a toast: empty phone, invalid
        // number, then no network.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, R.string.input_mobile, Toast.LENGTH_SHORT).show();
        } else if (!ValidateUtils.isMobileNumber(phone)) {
            Toast.makeText(context, R.string.input_right_phone_num, Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            // Disabled before sending so repeat taps cannot send a second request; it is
            // re-enabled by a failed Captchar reply, the String error event, or the end of a
            // countdown.
            verifyButton.setEnabled(false);
            //请求发送验证码
            dataManager.performRequest(RequestType.GET_VERIFY_CODE, requestBuilder.buildSendCaptchaParams(phone, "1"));
        }
    }

    /**
     * 提交注册信息的步骤 手机号校验
     * 验证码校验
     * 密码校验
     * 注册
     */
    private void submitRegister() {
        // Checks run in order, each failure showing one toast and stopping: phone empty or
        // invalid, code empty, password empty, length outside 6 to 16 (a 5- or 17-character
        // password fails here), the letter-digit rule, then the terms box must be ticked.
        if (TextUtils.isEmpty(phone) || "".equals(phone)) {
            Toast.makeText(this, R.string.input_mobile, Toast.LENGTH_SHORT).show();
        } else if (!ValidateUtils.isMobileNumber(phone)) {
            Toast.makeText(this, R.string.input_right_phone_num, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verify_code)) {
            Toast.makeText(this, R.string.input_mag_num, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(psw)) {
            Toast.makeText(this, R.string.set_login_password, Toast.LENGTH_SHORT).show();
        } else if (psw.length() < 6 || psw.length() > 16) {
            Toast.makeText(context, R.string.password_assemble, Toast.LENGTH_SHORT).show();
        } else if (!ValidateUtils.isLetterDigitPassword(psw)) {
            //验证密码是否为数字字母组合
            Toast.makeText(context, R.string.password_letter_num, Toast.LENGTH_SHORT).show();
        } else if (!clauseCheckBox.isChecked()) {
            Toast.makeText(this, R.string.read_terms_xq, Toast.LENGTH_SHORT).show();
        } else {
            //检查验证码
            checkCaptcha();
        }
    }

    /**
     * 获取手机验证码的回调
     *
     * @param captchar
     */
    public void onEventMainThread(Captchar captchar) {
        // EventBus also delivers the chain's replies that extend Captchar; only the send-code reply counts.
        if (captchar.getClass() != Captchar.class) return;
        //验证码情况
        if (!"0".equals(captchar.getErrno())) {
            // A failed code request re-enables the verify button so the user can retry; no
            // countdown starts.
            verifyButton.setEnabled(true);
            Toast.makeText(context, ErrorCode.lookupMessage(context, captchar.getErrno()), Toast.LENGTH_SHORT).show();
        } else {
            //验证码获取成功后开始倒计时 每次获取验证码重新初始化定时器任务
            if (countdownTimer != null) {
                // Cancelling the previous timer keeps two tasks from ticking the same totalTime
                // twice as fast.
                countdownTimer.cancel();
            }
            totalTime = 120;
            // A fresh Timer each time, since a cancelled Timer cannot schedule more tasks.
            countdownTimer = new Timer();
            // Created here on the main thread, so its messages are handled on the main thread and
            // may update the button.
            CountdownHandler countdownHandler = new CountdownHandler(context);
            // The first run is immediate, then every 1000 ms: the first tick shows 119秒, and about
            // 120 ticks later totalTime reaches 0, the task posts message 1 and cancels this
            // timer.
            countdownTimer.schedule(new RegisterCountdownTask(this, countdownHandler, countdownTimer), 0, 1000);
        }
    }

    /**
     * 检查手机验证码
     */
    private void checkCaptcha() {
        // Only the network is checked here; the field rules were already applied by
        // submitRegister.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            // The progress shown and the register button disabled here stay so through the
            // register and login steps; every failure callback undoes both, and the
            // PollingResponse callback hides the progress at the end.
            showProgress();
            registerButton.setEnabled(false);
            dataManager.performRequest(RequestType.CHECKCAPTCHAR, requestBuilder.buildCheckCaptchaParams(phone, "1", verify_code));
        }
    }

    /**
     * 验证码检测的回调
     */
    public void onEventMainThread(FollowingEntity checkCaptchar) {
        // Null and error replies end the chain the same way, differing only in the message shown.
        if (checkCaptchar == null) {
            hideProgress();
            registerButton.setEnabled(true);
            Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (!"0".equals(checkCaptchar.getErrno())) {
            hideProgress();
            registerButton.setEnabled(true);
            Toast.makeText(this, ErrorCode.lookupMessage(context, checkCaptchar.getErrno()), Toast.LENGTH_SHORT).show();
        } else {
            // Code accepted: the register request is built with buildResetPwdParams from the
            // click-time phone, code and password plus this device's id.
            String deviceId = DeviceUtils.getDeviceId(context);
            dataManager.performRequest(RequestType.REGISTER, requestBuilder.buildResetPwdParams(phone, verify_code, psw, deviceId));
        }
    }

    /**
     * 用户注册返回回复的信息处理
     *
     * @param register
     */
    public void onEventMainThread(RegisterResponse register) {
        if (register == null) {
            hideProgress();
            registerButton.setEnabled(true);
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (!"0".equals(register.getErrno())) {
            hideProgress();
            registerButton.setEnabled(true);
            Toast.makeText(context, ErrorCode.lookupMessage(context, register.getErrno()), Toast.LENGTH_SHORT).show();
        } else {
            //注册成功，开始登录接口请求
            Prefs.put(context, "saltkey", register.getSaltkey());
            Toast.makeText(context, R.string.registersucces_logining, Toast.LENGTH_SHORT).show();
            // The stored device token, or an empty string if none was saved, goes with the login
            // request.
            String deviceToken = Prefs.getString(context, "device_token", "");
            dataManager.performRequest(RequestType.LOGIN, requestBuilder.buildLoginParams(phone, psw, deviceToken));
        }
    }

    /**
     * 登录接口处理
     *
     * @param login
     */
    public void onEventMainThread(LoginResponse login) {
        if (login == null) {
            hideProgress();
            registerButton.setEnabled(true);
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (!login.getErrno().equals("0")) {
            hideProgress();
            registerButton.setEnabled(true);
            Toast.makeText(context, ErrorCode.lookupMessage(context, login.getErrno()), Toast.LENGTH_SHORT).show();
        } else {
            //登录请求成功
            Prefs.put(context, "userName", phone);
            Prefs.put(context, "usertype", login.getUsertype());
            Prefs.put(context, "saltkey", login.getSaltkey());
            Prefs.put(context, "uid", login.getUid());
            // Kept in a field because it is only acted on when the profile reply arrives.
            need_perfect = login.getNeed_perfect();
            loadUserProfile();

        }
    }

    /**
     * 注册成功后拉取个人信息
     */
    private void loadUserProfile() {
        // The progress indicator stays up over this request; it is hidden by the PollingResponse
        // callback or by an error event.
        dataManager.performRequest(RequestType.ME, requestBuilder.buildSourceParams(""));
    }

    /**
     * 登录成功信息获取回调
     *
     * @param poll
     */
    public void onEventMainThread(PollingResponse poll) {
        // Progress is hidden and the register button re-enabled before any branch, so each outcome
        // leaves the screen usable.
        hideProgress();
        registerButton.setEnabled(true);
        if (poll == null) {
            registerButton.setEnabled(true);
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (!"0".equals(poll.getErrno())) {
            registerButton.setEnabled(true);
            Toast.makeText(context, ErrorCode.lookupMessage(context, poll.getErrno()), Toast.LENGTH_SHORT).show();
        } else if (poll.getIsBlocked().equals("1")) {
            Toast.makeText(context, poll.getBlockedStr(), Toast.LENGTH_SHORT).show();
        } else {
            //存储接口访问地址
            //将回复的信息持久化到share
            SharedPreferences sp = context.getSharedPreferences("sp_qlove", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            //回复h5页面的access地址
            editor.putString("aboutXqUrl", TextUtils.isEmpty(poll.getAboutXqUrl()) ? "" : poll.getAboutXqUrl());
            editor.putString("integralUrl", TextUtils.isEmpty(poll.getIntegralUrl()) ? "" : poll.getIntegralUrl());
            editor.putString("askUrl", TextUtils.isEmpty(poll.getAskUrl()) ? "" : poll.getAskUrl());
            editor.putString("knowledgeUrl", TextUtils.isEmpty(poll.getKnowledgeUrl()) ? "" : poll.getKnowledgeUrl());
            editor.putString("askQuestionUrl", TextUtils.isEmpty(poll.getAskQuestionUrl()) ? "" : poll.getAskQuestionUrl());
            editor.putString("agreementUrl", TextUtils.isEmpty(poll.getAgreementUrl()) ? "" : poll.getAgreementUrl());
            //注册用户的个人信息持久化存储
            PollingResponse.UserInfoEntity userInfo = poll.getUserInfo();
            //回复用户信息的details
            editor.putString("header_auditing", TextUtils.isEmpty(userInfo.getHeader_auditing()) ? "" : userInfo.getHeader_auditing());
            editor.putString("backend_nickname", TextUtils.isEmpty(userInfo.getBackend_nickname()) ? "" : userInfo.getBackend_nickname());
            editor.putString("sex", TextUtils.isEmpty(userInfo.getSex()) ? "" : userInfo.getSex());
            editor.putString("age", TextUtils.isEmpty(userInfo.getAge()) ? "" : userInfo.getAge());
            editor.putString("default_avatar", TextUtils.isEmpty(userInfo.getDefault_avatar()) ? "" : userInfo.getDefault_avatar());
            editor.putString("constellation", TextUtils.isEmpty(userInfo.getConstellation()) ? "" : userInfo.getConstellation());
            editor.putString("level", TextUtils.isEmpty(userInfo.getLevel()) ? "" : userInfo.getLevel());
            editor.putString("levelName", TextUtils.isEmpty(userInfo.getLevelName()) ? "" : userInfo.getLevelName());
            editor.putString("integral", TextUtils.isEmpty(userInfo.getIntegral()) ? "" : userInfo.getIntegral());
            // apply updates the in-memory preferences at once and writes the file in the
            // background, so the next screen already sees these values.
            editor.apply();
            // A need_perfect of 1 opens CompleteInfoActivity with isUpdate false and leaves the
            // login flags unset; any other value marks the user logged in and simply closes this
            // screen.
            if (1 == need_perfect) {
                startActivity(new Intent(context, CompleteInfoActivity.class).putExtra("isUpdate", false));
                finish();
            } else {
                Prefs.put(context, "need_perfect", false);
                Prefs.put(context, "isLogin", true);
                Prefs.put(context, "isJPushStart", true);
                finish();
            }
        }
    }

    /**
     * 访问数据处理，异常处理
     *
     * @param error
     */
    public void onEventMainThread(VolleyError error) {
        // NetworkError and TimeoutError show the network message; ServerError, ParseError and
        // HttpOkErrorNoError show the server message; any other VolleyError type shows nothing.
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
        // Whatever the type, progress is hidden and only the register button is re-enabled.
        hideProgress();
        registerButton.setEnabled(true);
    }

    /**
     * 请求验证码error
     *
     * @param eventObject
     */
    public void onEventMainThread(String eventObject) {
        // Any String posted to EventBus arrives here while this screen is registered; it hides
        // progress and restores the verify button.
        Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        hideProgress();
        verifyButton.setEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancel the countdown so its task stops posting to a handler whose activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Unregistering before super.onDestroy stops further reply events reaching this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs countdown steps on the main thread for RegisterCountdownTask: message 1 ends the
     * countdown, message 2 counts one second down.
     */
    class CountdownHandler extends Handler {

        public CountdownHandler(Context context) {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // End of countdown: the button is usable again and totalTime is back to 120
                    // for the next run.
                    verifyButton.setEnabled(true);
                    verifyButton.setText("获取验证码");
                    verifyButton.setTextColor(getResources().getColor(R.color.whites));
                    totalTime = 120;
                    break;
                case 2:
                    // Pre-decrement, so 120 is displayed as 119秒; this is the only place totalTime
                    // goes down, which is what lets the task eventually see 0.
                    verifyButton.setText(--totalTime + "秒");
                    verifyButton.setEnabled(false);
                    verifyButton.setTextColor(getResources().getColor(R.color.whites));
                    break;
            }
        }
    }

    /**
     * 键盘隐藏 焦点取消
     *
     * @param event 导致键盘弹/隐的事件
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches no view consumed, so tapping empty space
        // hides the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 对手机号码和验证码和密码的控件的监听事件处理
     */
    class RegisterTextWatcher implements TextWatcher {

        /**
         * Names the field this watcher is attached to; compared with equals, so it must match the
         * strings passed in initData exactly.
         */
        private String phoneTag;

        public RegisterTextWatcher(String phoneTag) {
            this.phoneTag = phoneTag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Only the phone watcher toggles the verify button; it uses the untrimmed text, so a
            // lone space enables it while requestVerifyCode still rejects the trimmed empty phone.
            if (phoneTag.equals("et_phonenum")) {
                if (!TextUtils.isEmpty(s.toString())) {
                    verifyButton.setEnabled(true);
                } else {
                    verifyButton.setEnabled(false);
                }
            }

            // The register button follows whichever field was edited last, so it can be enabled
            // while other fields are empty. submitRegister catches that case.
            if (TextUtils.isEmpty(s.toString())) {
                registerButton.setEnabled(false);
            } else {
                registerButton.setEnabled(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onResume() {
        // The page name passed to onPageStart here and to onPageEnd in onPause must match for the
        // analytics library to pair them.
        com.umeng.analytics.MobclickAgent.onPageStart("UserRegister");
        super.onResume();

    }

    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("UserRegister");
        super.onPause();

    }

}
