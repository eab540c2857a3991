/*
 * Runs the change-password screen for a signed-in user. It has three password fields, each paired
 * with two eye icons that switch the field between masked and plain text, and a submit button. On
 * submit it checks the network, then validates the trimmed inputs in a fixed order and shows a
 * toast for the first failure. If all checks pass, it shows progress, sends the request through
 * the inherited dataManager and disables the button. The outcome arrives through EventBus as a
 * ChangePwdResponse or a VolleyError; either one re-enables the button, and errno "0" closes the
 * screen.
 */
package cn.com.fh21.qlove.ui.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.ValidateUtils;
import com.rey.material.widget.Button;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.ChangePwdResponse;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 更改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {


    private View titleBar;
    private TextView titleText;
    private ImageView backButton;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    /**
     * Eye icons come in pairs: a click on the red one masks its field and swaps in the white one,
     * and a click on the white one shows the text and swaps back, so the visible icon tells which
     * action comes next.
     */
    private ImageView oldPwdRedEye;
    private ImageView oldPwdWhiteEye;
    private ImageView newPwdRedEye;
    private ImageView newPwdWhiteEye;
    private ImageView confirmPwdRedEye;
    private ImageView confirmPwdWhiteEye;
    /**
     * Disabled from the moment a request is sent until one of the EventBus handlers runs, so
     * repeated taps cannot stack duplicate change requests.
     */
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // loadData must run first: initData and initListeners use the views it looks up and
        // would throw NullPointerException on null fields.
        loadData();
        initData(savedInstanceState);
        initListeners();
        // Registration makes EventBus deliver the onEventMainThread callbacks below. It is paired
        // with the unregister in onDestroy, so results posted while this screen is stopped still
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void loadData() {
        titleBar = findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_resure_new_pwd);
        oldPwdRedEye = (ImageView) findViewById(R.id.iv_old_pwd_red_eye);
        oldPwdWhiteEye = (ImageView) findViewById(R.id.iv_old_pwd_white_eye);
        newPwdRedEye = (ImageView) findViewById(R.id.iv_new_pwd_red_eye);
        newPwdWhiteEye = (ImageView) findViewById(R.id.iv_new_pwd_white_eye);
        confirmPwdRedEye = (ImageView) findViewById(R.id.iv_resure_new_pwd_red_eye);
        confirmPwdWhiteEye = (ImageView) findViewById(R.id.iv_resure_new_pwd_white_eye);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText("修改密码");
    }


    private void initListeners() {
        backButton.setOnClickListener(this);
        oldPwdRedEye.setOnClickListener(this);
        oldPwdWhiteEye.setOnClickListener(this);
        newPwdRedEye.setOnClickListener(this);
        newPwdWhiteEye.setOnClickListener(this);
        confirmPwdRedEye.setOnClickListener(this);
        confirmPwdWhiteEye.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // One watcher instance is shared by all three fields and is handed this activity, so any
        // edit in any field reaches the same object.
        PasswordTextWatcher watcher = new PasswordTextWatcher(this);
        newPasswordEdit.addTextChangedListener(watcher);
        oldPasswordEdit.addTextChangedListener(watcher);
        confirmPasswordEdit.addTextChangedListener(watcher);


    }

    @Override
    public void onClick(View view) {
        // Runs for every click, eye toggles included, before the switch picks the action.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.iv_old_pwd_red_eye:
                // Masks the field with dots, then swaps the icons so the white eye is offered to
                // reveal it again.
                oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                oldPwdRedEye.setVisibility(View.GONE);
                oldPwdWhiteEye.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_old_pwd_white_eye:
                // HideReturnsTransformationMethod shows the characters as typed, which removes the
                // masking set by the red-eye branch.
                oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                oldPwdRedEye.setVisibility(View.VISIBLE);
                oldPwdWhiteEye.setVisibility(View.GONE);
                break;
            case R.id.iv_new_pwd_red_eye:
                newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPwdRedEye.setVisibility(View.GONE);
                newPwdWhiteEye.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_new_pwd_white_eye:
                newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPwdRedEye.setVisibility(View.VISIBLE);
                newPwdWhiteEye.setVisibility(View.GONE);
                break;
            case R.id.iv_resure_new_pwd_red_eye:
                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPwdRedEye.setVisibility(View.GONE);
                confirmPwdWhiteEye.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_resure_new_pwd_white_eye:
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPwdRedEye.setVisibility(View.VISIBLE);
                confirmPwdWhiteEye.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The checks are ordered, and only the first failing one is reported. For example, new
     * password "abc12" with confirm "xyz" reports the length rule and never reaches the mismatch
     * check.
     */
    private void submit() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            // Trimming means that leading and trailing spaces are neither counted nor sent, so "
            // abc123 " is treated as "abc123".
            String oldStr = oldPasswordEdit.getText().toString().trim();
            String newStr = newPasswordEdit.getText().toString().trim();
            String confirmStr = confirmPasswordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(oldStr)) {
                Toast.makeText(this, R.string.input_old_password, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(newStr)) {
                Toast.makeText(this, R.string.input_new_password, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(confirmStr)) {
                Toast.makeText(this, R.string.update_reNewPsw, Toast.LENGTH_SHORT).show();
            } else if (newStr.length() < 6 || newStr.length() > 16) {
                Toast.makeText(this, R.string.password_assemble, Toast.LENGTH_SHORT).show();
            } else if (!ValidateUtils.isLetterDigitPassword(newStr)) {
                Toast.makeText(this, R.string.password_letter_num, Toast.LENGTH_SHORT).show();
            } else if (!newStr.equals(confirmStr)) {
                Toast.makeText(this, R.string.two_password_unconsistent, Toast.LENGTH_SHORT).show();
            } else if (oldStr.equals(newStr)) {
                Toast.makeText(this, R.string.new_old_unconsistent, Toast.LENGTH_SHORT).show();
            } else {
                showProgress();
                // By this point confirmStr equals newStr, so the request carries the same value
                // twice next to the old password.
                dataManager.performRequest(RequestType.CHANGEPASSWORD, requestBuilder.buildChangePasswordParams(oldStr, newStr, confirmStr));
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * Receives the result of the request sent by submit on the main thread. A null result means a
     * server error. Any errno other than the string "0" is turned into a message by ErrorCode. On
     * success the screen closes.
     */
    public void onEventMainThread(ChangePwdResponse result) {
        submitButton.setEnabled(true);
        if (result == null) {
            hideProgress();
            Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (!result.getErrno().equals("0")) {
            hideProgress();
            Toast.makeText(this, ErrorCode.lookupMessage(context, result.getErrno()),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.password_reset_succes, Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
    }

    /**
     * A network-level failure re-enables the button and shows the raw text of the error object.
     */
    public void onEventMainThread(VolleyError volleyError) {
        submitButton.setEnabled(true);
        hideProgress();
        Toast.makeText(this, volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
	@Override
	protected void onResume(){
		// The page name must match the one passed to onPageEnd in onPause for the analytics page
		// visit to pair up.
		MobclickAgent.onPageStart("ChangePassword");
		super.onResume();
	}
	@Override
	protected void onPause(){
		MobclickAgent.onPageEnd("ChangePassword");
		super.onPause();
	}
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the register in onCreate; skipping it would keep this activity
        // subscribed after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
