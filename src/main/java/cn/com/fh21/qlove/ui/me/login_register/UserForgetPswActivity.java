/*
 * Drives the first step of password recovery: the user enters a mobile number, requests a
 * verification code and submits it for checking. On success, ResetPswActivity is opened with the
 * number. The send-code button triggers a GET_VERIFY_CODE request, and its Captchar reply starts a
 * 120-second countdown. That countdown is driven by a Timer task posting to CountdownHandler,
 * which relabels the button on the main thread. The next button sends CHECKCAPTCHAR and waits for
 * a FollowingEntity reply. Replies and errors arrive through EventBus between onStart and onStop,
 * and clicks that ClickUtils.isFastClick flags are ignored.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.ValidateUtils;
import cn.com.fh21.fhtools.views.ClearEditText;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.base.bean.Captchar;
import cn.com.fh21.qlove.bean.response.FollowingEntity;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.util.Timer;

public class UserForgetPswActivity extends BaseActivity implements View.OnClickListener{
	
	 ClearEditText phoneEdit;
	 ClearEditText codeEdit;
	 Button nextButton,sendCodeButton;
	private TextView  servicePhoneView;		//客服电话
	/**
	 * Trimmed copies of the two fields, taken at each click; phone is also passed to the next
	 * screen.
	 */
	private String phone,code;
	/**
	 * Seconds left before a code can be requested again. It is reset to 120 when a code is sent
	 * and when the countdown ends, and decremented by CountdownHandler; all of these run on the
	 * main thread.
	 */
	int countdownSeconds=120;//倒计时
	/**
	 * Only the latest Timer is kept; it is cancelled before a new one starts and again in
	 * onDestroy.
	 */
	private Timer countdownTimer;
	
	@Override
	public void initData(Bundle savedInstanceState) {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw);
		loadData();
		initTitleBar();
		container=(ViewGroup) findViewById(R.id.ll_id).getParent();
	}
	
	@Override
	public void loadData() {
		phoneEdit = (ClearEditText) findViewById(R.id.forget_psw_main_phoneNumEdit);
		codeEdit = (ClearEditText) findViewById(R.id.forget_psw_main_verificationCodeEdit);
		sendCodeButton = (Button) findViewById(R.id.forget_psw_verify_code_verifyCodeBtn);
		nextButton = (Button) findViewById(R.id.forget_psw_main_nextBtn);
		servicePhoneView = (TextView) findViewById(R.id.forget_psw_main_servicePhoneText);
		nextButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		servicePhoneView.setOnClickListener(this);
		initTextWatchers();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onClick(View v) {
		phone=phoneEdit.getText().toString().trim();
		code=codeEdit.getText().toString().trim();
		hideKeyboard(v);
		if (!ClickUtils.isFastClick()) {
			switch(v.getId()){
			case R.id.forget_psw_verify_code_verifyCodeBtn://获取验证码
				requestVerifyCode();
				break;
			case R.id.forget_psw_main_nextBtn:
				submitVerifyCode();
				break;
			case R.id.forget_psw_main_servicePhoneText:
				Intent intent=new Intent();
				  intent.setAction("android.intent.action.DIAL");
				  // ACTION_DIAL only opens the dialer with the support number filled in; the user
				  // still has to place the call.
				  intent.setData(Uri.parse("tel:010-12345678"));
				  startActivity(intent);
				break;
			}
		}
	}
	/**
	 * 获取验证码
	 */
	private void requestVerifyCode() {
		if (!ValidateUtils.isMobileNumber(phone)) {
			Toast.makeText(context, R.string.input_right_phone_num, Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else {
			// Stays disabled until an error reply enables it again or the countdown finishes.
			sendCodeButton.setEnabled(false); 
			dataManager.performRequest(
					RequestType.GET_VERIFY_CODE,
					requestBuilder.buildSendCaptchaParams(phone, "3"));
		}
	}
	public void onEventMainThread(Captchar captchar) {
		// EventBus also delivers the replies that extend Captchar; only the send-code reply counts.
		if (captchar.getClass() != Captchar.class) return;
		if (!"0".equals(captchar.getErrno())) {// 服务端返回错误码
			sendCodeButton.setEnabled(true);
			Toast.makeText(
					context,
					ErrorCode.lookupMessage(context,
							captchar.getErrno()), Toast.LENGTH_SHORT).show();
		} else {
			// Any earlier countdown is cancelled first, so two timers never tick the same counter.
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			countdownSeconds = 120;
			countdownTimer = new Timer();// 每秒一次的倒计时
			CountdownHandler countdownHandler = new CountdownHandler(context);
			// The task runs at once and then every 1000 ms on the Timer's thread. It gets the
			// handler, created here on the main thread, plus the timer itself.
			countdownTimer.schedule(new ForgetPswCountdownTask(this,countdownHandler, countdownTimer),
					0, 1000);
		}
	}
	/**
	 * Any String posted on the bus is treated as a request failure: it shows the network message
	 * and enables the send-code button again.
	 */
	public void onEventMainThread(String responseError) {
		Toast.makeText(context, R.string.network_error,
				Toast.LENGTH_SHORT).show();
		hideProgress();
		sendCodeButton.setEnabled(true);
	}
	
	/**
	 * 下一步：校验验证码
	 */
	private void submitVerifyCode() {
		// An empty phone gets its own message and returns early. The remaining checks stop at the
		// first failure: number format, empty code, then network.
		if (TextUtils.isEmpty(phone)||"".equals(phone)) {
			Toast.makeText(this, R.string.input_phone_num, Toast.LENGTH_SHORT).show();
			return;
		} if (!ValidateUtils.isMobileNumber(phone)) {
			Toast.makeText(this, R.string.input_right_phone_num, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, R.string.input_mag_num, Toast.LENGTH_SHORT).show();
		}else if (!NetworkUtils.isNetworkAvailable(context)){
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			nextButton.setEnabled(false);
			dataManager.performRequest(
					RequestType.CHECKCAPTCHAR,
					requestBuilder.buildCheckCaptchaParams(phone, "3",code));
		}
	}

	/**
	 * Reply to CHECKCAPTCHAR. On errno "0" the reset screen opens, while the progress stays shown
	 * and the next button stays disabled. Once this screen stops, onStop hides the progress and
	 * enables the button again, since both fields are then filled.
	 */
	public void onEventMainThread(FollowingEntity responseData) {
		if (responseData != null) {
			if (!"0".equals(responseData.getErrno())) {
				hideProgress();
				nextButton.setEnabled(true);
				Toast.makeText(this,ErrorCode.lookupMessage(context,responseData.getErrno()), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(context,
						ResetPswActivity.class);
				intent.putExtra("mobile", phone);
				startActivity(intent);
			}
		} else {
			hideProgress();
			Toast.makeText(this, R.string.server_error,
					Toast.LENGTH_SHORT).show();
			nextButton.setEnabled(true);
		}
	}

	/**
	 * Same subtype-to-message mapping as the reset screen, but it enables only the next button,
	 * not the send-code button.
	 */
	public void onEventMainThread(VolleyError volleyError) {
		if (volleyError instanceof NetworkError) {
			Toast.makeText(context,R.string.network_error,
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
		nextButton.setEnabled(true);
	}

	/**
	 * Built on the main thread, so its messages are handled there and may change the button. The
	 * context argument is not used.
	 */
	class CountdownHandler extends Handler {
		public CountdownHandler(Context context) {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 倒计时结束
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText("获取验证码");
				countdownSeconds = 120;
				break;
			case 2:// 倒计时进行中
				// Pre-decrement: the first tick after a send shows 119, the next 118, and so on.
				sendCodeButton.setText(--countdownSeconds +"秒");
				sendCodeButton.setEnabled(false);
				break;
			}
		}
	}

	/**
	 * 初始化返回按钮和标题
	 */
	private void initTitleBar() {
			((ImageView) findViewById(R.id.iv_back))
					.setOnClickListener(new ForgetPswBackListener(this));
			((android.widget.TextView)findViewById(R.id.tv_title)).setText("忘记密码");
	}
	
	/*
	 * 忘记密码页面统计
	 */
	@Override
	protected void onResume() {
		// Page start and end are reported in pairs, in onResume and onPause, under the page name
		// "userForgetpsw".
		com.umeng.analytics.MobclickAgent.onPageStart("userForgetpsw");
		super.onResume();

	}

	@Override
	protected void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("userForgetpsw");
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
		hideProgress();
		// A reply dropped while stopped would leave the button disabled. Both fields are filled
		// whenever a request can be pending.
		if (phoneEdit.length() > 0 && codeEdit.length() > 0) {
			nextButton.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks from being posted to the handler after the
		// activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN ) {
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
				// Hides the keyboard through the container view set in onCreate rather than
				// through the focused view.
				hideKeyboard(container);
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 *	监听手机号和验证码输入情况
	 */
	private void initTextWatchers() {
		// Each field gets its own watcher, and both watchers are given this activity.
		ForgetPswPhoneWatcher phoneWatch = new ForgetPswPhoneWatcher(this);
		phoneEdit.addTextChangedListener(phoneWatch);
		ForgetPswPasswordWatcher psw = new ForgetPswPasswordWatcher(this);
		codeEdit.addTextChangedListener(psw);
	}
	
}
