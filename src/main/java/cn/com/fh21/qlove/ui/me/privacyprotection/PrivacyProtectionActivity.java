/*
 * Screen for setting or checking a four-digit privacy password, typed on the app's own keyboard
 * into passwordEditText and mirrored on four digit boxes per stage. The intent extra flag picks
 * the mode: "vertify" checks the saved password, and anything else sets a new one. Each change to
 * the field's text sends its length to PasswordMessageHandler, which colours the boxes, switches
 * stages and closes the screen on success.
 */
package cn.com.fh21.qlove.ui.me.privacyprotection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PrivacyProtectionActivity extends BaseActivity{

	// 忘记密码
	private TextView forgetPassword;
	// 从哪个入口进来：设定、验证
	private String flag;
	private View title;
	private TextView tv_title;
	private ImageView iv_back;
	// 密码框
	EditText editText1;
	EditText editText2;
	EditText editText3;
	EditText editText4;
	EditText editText5;
	EditText editText6;
	EditText editText7;
	EditText editText8;
	// 密码输入框
	EditText passwordEditText;
	// 初次输入密码的布局
	LinearLayout first_input_pwd;
	// 再次确认密码的布局
	LinearLayout second_input_pwd;
	// 提示文字
	TextView inuptnumber_remind;
	// 第一次输入的密码
	public String tempPassword;

	/**
	 * Created with the activity, so it exists before any text watcher can post to it.
	 */
	private Handler mHandler = new PasswordMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_protection);

		Bundle bundle = this.getIntent().getExtras();
		// Requires the launching intent to carry extras with a non-null "flag"; both are
		// dereferenced here, and flag is compared again throughout the screen.
		flag = bundle.getString("flag");
		if(!flag.equals("vertify"))
		{
			// In set mode protection is switched off at once, and only a matching confirm entry in
			// the handler turns it back on.
			Prefs.putBoolean(PrivacyProtectionActivity.this, "isSetPrivacyProtection", false);
		}

		// loadData must run first, because initViews and initListeners use the views it looks up.
		loadData();
		initViews();
		initListeners();
	}

	private void initListeners(){

		// Each box is cut to one character and passwordEditText to four, the length at which the
		// handler acts.
		editText1.addTextChangedListener(new PasswordLengthWatcher(1, editText1));
		editText2.addTextChangedListener(new PasswordLengthWatcher(1, editText2));
		editText3.addTextChangedListener(new PasswordLengthWatcher(1, editText3));
		editText4.addTextChangedListener(new PasswordLengthWatcher(1, editText4));
		editText5.addTextChangedListener(new PasswordLengthWatcher(1, editText5));
		editText6.addTextChangedListener(new PasswordLengthWatcher(1, editText6));
		editText7.addTextChangedListener(new PasswordLengthWatcher(1, editText7));
		editText8.addTextChangedListener(new PasswordLengthWatcher(1, editText8));

		passwordEditText.addTextChangedListener(new PasswordLengthWatcher(4, passwordEditText));

		// Forgot password logs the user out rather than resetting the lock on this screen.
		forgetPassword.setOnClickListener(new LogoutClickListener(this));
	}

	private void initViews(){
		tv_title.setText("隐私保护");
		// 用于控制是否禁止弹出系统软键盘
		int  inputback = passwordEditText.getInputType();
		// 禁止弹出系统键盘
		passwordEditText.setInputType(InputType.TYPE_NULL);
		PasswordKeyboardHelper passwordKeyboard = new PasswordKeyboardHelper(this, PrivacyProtectionActivity.this, passwordEditText);
		// 显示自定义键盘
		passwordKeyboard.showKeyboard();
		// 将光标显示出来
		passwordEditText.setInputType(inputback);

		passwordEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field's full length rather than the change counts, so deletions and
				// setText("") also report the current length.
				sendLengthMessage(passwordEditText.getText().length());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// In verify mode the back icon is hidden and forgot password is shown, so leaving needs
		// the right password or a logout.
		if(flag.equals("vertify"))
		{
			forgetPassword.setVisibility(View.VISIBLE);
			iv_back.setVisibility(View.GONE);
		}
		else
		{
			forgetPassword.setVisibility(View.GONE);
			iv_back.setVisibility(View.VISIBLE);
		}
	}

	// 将当前输入的密码长度交给 mHandler 处理：验证为 2，设定为 1
	private void sendLengthMessage(int length) {
		// Message.obtain reuses a pooled message; length is autoboxed to the Integer the handler
		// casts.
		Message msg = Message.obtain();
		msg.obj = length;

		if(flag.equals("vertify"))
		{
			msg.what = 2;
		}
		else
		{
			msg.what = 1;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void loadData() {
		// 初始化标题布局文件
		title = findViewById(R.id.rl_title);
		tv_title = (TextView)title.findViewById(R.id.tv_title);
		iv_back = (ImageView)title.findViewById(R.id.iv_back);

		// 四位密码框
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText4 = (EditText) findViewById(R.id.editText4);
		// 四位密码框
		editText5 = (EditText) findViewById(R.id.EditText5);
		editText6 = (EditText) findViewById(R.id.EditText6);
		editText7 = (EditText) findViewById(R.id.EditText7);
		editText8 = (EditText) findViewById(R.id.EditText8);

		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		first_input_pwd = (LinearLayout) findViewById(R.id.first_input_pwd);
		second_input_pwd = (LinearLayout) findViewById(R.id.second_input_pwd);
		inuptnumber_remind = (TextView)findViewById(R.id.inuptnumber_remind);

		forgetPassword = (TextView)findViewById(R.id.tv_forget_password);

		// 设置点击监听事件
		iv_back.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		// Umeng page tracking: start and end use the same page name, so each visit is timed
		// between resume and pause.
		MobclickAgent.onPageStart("PrivacyProtectionActivity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("PrivacyProtectionActivity");
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// 如果进来是为了设置则允许返回 反之不允许点击back键直接返回
		if(flag.equals("vertify")){

		}
		else {
			super.onBackPressed();
		}

	}
}
