/*
 * Lets a user set a new password for the mobile number passed in the "mobile" extra. Clicks on the
 * two pairs of eye icons switch each password field between masked and plain text. The submit
 * button runs local checks, then sends one FORGET_PSW request and disables itself. The reply comes
 * back through EventBus, which is registered only between onStart and onStop, as either a ResetPwd
 * or a VolleyError. Every failure path turns the button back on, while success opens the login
 * screen and closes this one.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.ValidateUtils;
import cn.com.fh21.fhtools.views.ClearEditText;
import com.rey.material.widget.Button;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.ResetPwd;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

public class ResetPswActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView eyesImage;
	private ImageView reEyesImage;
	private ImageView eyesCloseImage;
	private ImageView reEyesCloseImage;
	private ClearEditText newPswEdit;
	private  ClearEditText repeatPswEdit;
	/**
	 * Trimmed copies of both fields, refreshed at the start of every click on any of the listened
	 * views, so submit always sees the current text.
	 */
	private String password;
	private String repeatPassword;
	Button submitButton;
	/**
	 * Read from the launching intent's "mobile" extra and sent with the new password; it is null
	 * if the extra is absent.
	 */
	private String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_psw);
		// Binds views and attaches listeners, so it must run after setContentView and before
		// anything looks up views.
		loadData();
		// container is an inherited field; here it is set to the parent of the layout's root view.
		container=(ViewGroup)findViewById(R.id.layout_id).getParent();
		// Kept for onTouchEvent, which hides the soft keyboard with it.
		inputMethodManager=	(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void loadData() {
		eyesImage=(ImageView)findViewById(R.id.img_reset_psw_eyes);
		reEyesImage=(ImageView)findViewById(R.id.img_reset_psw_reeyes);
		eyesCloseImage=(ImageView)findViewById(R.id.img_reset_psw_eyes_c);
		reEyesCloseImage=(ImageView)findViewById(R.id.img_reset_psw_reeyes_c);
		submitButton=(Button)findViewById(R.id.btn_reset_submit);
		newPswEdit=(ClearEditText)findViewById(R.id.ed_reset_psw);
		repeatPswEdit=(ClearEditText)findViewById(R.id.ed_reset_repsw);
		submitButton.setOnClickListener(this);
		reEyesImage.setOnClickListener(this);
		eyesImage.setOnClickListener(this);
		reEyesCloseImage.setOnClickListener(this);
		eyesCloseImage.setOnClickListener(this);
		mobile=getIntent().getStringExtra("mobile");
		initTitleBar();
		initTextWatchers();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast: both
	 * fields non-empty, new password length 6 to 16, the ValidateUtils letter-and-digit rule, the
	 * two entries equal, then network. For example, "abc12" fails on length (5 characters) before
	 * anything else is checked. "abc123" with the repeat "abc124" passes the length check and, if
	 * ValidateUtils accepts it, stops at the mismatch toast.
	 */
	private void validateAndReset(String newPassword, String repeatPassword) {
		if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(repeatPassword)) {
			if (newPassword.length() < 6 || newPassword.length() > 16) {
				Toast.makeText(context, R.string.password_assemble,Toast.LENGTH_SHORT).show();
			} else if(!ValidateUtils.isLetterDigitPassword(newPassword)){
				Toast.makeText(context, R.string.password_letter_num,Toast.LENGTH_SHORT).show();
			}else if (!newPassword.equals(repeatPassword)) {
				Toast.makeText(context,R.string.two_password_unconsistent, Toast.LENGTH_SHORT).show();
			} else if (!NetworkUtils.isNetworkAvailable(context)){
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			}else {
				// Disabled before sending so that a second tap cannot start another request; the
				// reply handlers and onStop enable it again.
				submitButton.setEnabled(false);
				dataManager.performRequest(RequestType.FORGET_PSW,
								requestBuilder.buildPasswordLoginParams(
										mobile,
										newPassword));
			}
		} else {
			Toast.makeText(context,R.string.input_password, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reply to the FORGET_PSW request. errno "-1" gets a fixed message, and any other code that is
	 * not "0" is turned into text by ErrorCode; both re-enable the button. "0" means success and
	 * leaves the button disabled because the activity finishes.
	 */
	public void onEventMainThread(ResetPwd resetPwd) {
		if (resetPwd != null) {
				if (resetPwd.getErrno().equals("-1")) {
					submitButton.setEnabled(true);
					Toast.makeText(context, "设置失败，请联系客服", Toast.LENGTH_SHORT).show();
				} else if (!"0".equals(resetPwd.getErrno())) {
					submitButton.setEnabled(true);
					Toast.makeText(
							context,
							ErrorCode.lookupMessage(context,
									resetPwd.getErrno()), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(context, R.string.password_reset_succes, Toast.LENGTH_LONG).show();
					// Opens the login screen and finishes this one, so Back does not return to the
					// reset form.
					Intent intent = new Intent(context,
							UserLoginActivity.class);
					startActivity(intent);
					this.finish();
				}
		} else {
			submitButton.setEnabled(true);
			Toast.makeText(context, "重置失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * NetworkError and TimeoutError show the network message, while ServerError, ParseError and
	 * HttpOkErrorNoError show the server message. Any other subtype shows nothing, but in every
	 * case the progress is hidden and the button is enabled again.
	 */
	public void onEventMainThread(VolleyError volleyError) {
		if (volleyError instanceof NetworkError) {
			Toast.makeText(context, R.string.network_error,
					Toast.LENGTH_SHORT).show();
		} else if (volleyError instanceof ServerError) {
			Toast.makeText(context, R.string.server_error,
					Toast.LENGTH_SHORT).show();
		} else if (volleyError instanceof TimeoutError) {
			Toast.makeText(context, R.string.network_error,
					Toast.LENGTH_SHORT).show();
		} else if (volleyError instanceof ParseError) {
			Toast.makeText(context, R.string.server_error,
					Toast.LENGTH_SHORT).show();
		} else if (volleyError instanceof HttpOkErrorNoError) {
			Toast.makeText(context, R.string.server_error,
					Toast.LENGTH_SHORT).show();
		}
		hideProgress();
		submitButton.setEnabled(true);
	}
	
	@Override
	public void onClick(View v) {
		password=newPswEdit.getText().toString().trim();
		repeatPassword=repeatPswEdit.getText().toString().trim();
		// Runs before the switch, so tapping any eye icon or the submit button also dismisses the
		// keyboard.
		hideKeyboard(v);
		switch(v.getId()){
		// Each field has an open and a closed eye icon. Tapping the open one masks the text and
		// swaps in the closed icon; tapping the closed one does the reverse. If the field is
		// empty, only a toast is shown and nothing toggles.
		case R.id.img_reset_psw_eyes://眼睛——隐藏明文
			if(TextUtils.isEmpty(newPswEdit.getText().toString().trim())){
				Toast.makeText(context, R.string.input_new_password, Toast.LENGTH_SHORT).show();
			}else{
				newPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				newPswEdit.invalidate();
				eyesImage.setVisibility(View.GONE);
				eyesCloseImage.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.img_reset_psw_eyes_c://眼睛——显示明文
			if(TextUtils.isEmpty(newPswEdit.getText().toString().trim())){
				Toast.makeText(context, R.string.input_new_password, Toast.LENGTH_SHORT).show();
			}else{
				// HideReturnsTransformationMethod shows the characters as plain text.
				newPswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				newPswEdit.invalidate();
				eyesImage.setVisibility(View.VISIBLE);
				eyesCloseImage.setVisibility(View.GONE);
				}
			break;
		case R.id.img_reset_psw_reeyes://重复密码眼睛——隐藏明文
			if(TextUtils.isEmpty(repeatPswEdit.getText().toString().trim())){
				Toast.makeText(context, R.string.input_new_password, Toast.LENGTH_SHORT).show();
			}else{
				repeatPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				repeatPswEdit.invalidate();
				reEyesImage.setVisibility(View.GONE);
				reEyesCloseImage.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.img_reset_psw_reeyes_c://重复密码眼睛——显示明文
			if(TextUtils.isEmpty(repeatPswEdit.getText().toString().trim())){
				Toast.makeText(context, R.string.input_new_password, Toast.LENGTH_SHORT).show();
			}else{repeatPswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			repeatPswEdit.invalidate();
			reEyesImage.setVisibility(View.VISIBLE);
			reEyesCloseImage.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_reset_submit:
			validateAndReset(password, repeatPassword);
			break;
		}
	}
	
	/**
	 * 初始化返回按钮和标题
	 */
	private void initTitleBar() {
		((ImageView) findViewById(R.id.iv_back))
				.setOnClickListener(new ResetPswBackListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("设置密码");
	}
	
	/**
	 * 监听两次密码输入情况
	 */
	private void initTextWatchers() {
		// One watcher instance is shared by both fields, so edits in either one reach it.
		ResetPswTextWatcher textWatcher = new ResetPswTextWatcher(this);
		repeatPswEdit.addTextChangedListener(textWatcher);
		newPswEdit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
		// A reply dropped while stopped would leave the button disabled. Both fields are filled
		// whenever a request can be pending.
		if (newPswEdit.length() > 0 && repeatPswEdit.length() > 0) {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach this method; on ACTION_DOWN the keyboard
		// is hidden, and the event is still passed to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN ) {
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	/*
	* 修改密码页面统计
	*/
	@Override
	protected void onResume() {
		// Page start and end are reported in pairs, in onResume and onPause, under the same page
		// name "ResetPsw".
		com.umeng.analytics.MobclickAgent.onPageStart("ResetPsw");
		super.onResume();

	}

	@Override
	protected void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("ResetPsw");
		super.onPause();
	}
	
}
