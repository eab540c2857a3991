/*
 * Shows a web page in an AdvancedWebView. onCreate first wires the view and settings in loadData.
 * initData then reads the url and optional topic extras, loads the page or shows an offline error
 * with retry, and picks the title and back-button listener by comparing the url with addresses
 * stored in Prefs. Page scripts call WapJsInterface, which forwards message codes to
 * WapMessageHandler, and a prepared date-picker dialog returns the chosen date to the page. The
 * webView callbacks toggle progress, rebind the back button for the guide and integral pages, and
 * map server errors to error views.
 */
package cn.com.fh21.qlove.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.AdvancedWebView;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;

/**
 * 网页展示页面，根据传入的网址加载内容。
 */
public class WapActivity extends BaseActivity implements AdvancedWebView.Listener {
	
	/**
	 * @param url:网址
	 * @param titleView:标题
	 * @param topic:intent传入的标题
	 * @param webView:浏览器展示网址
	 * @param dialog2：日期对话框   ， fragmentManager：碎片管理器
	 */
	AdvancedWebView webView;
	/**
	 * Read from the "url" intent extra in initData. It must be present, because the title checks
	 * call methods on it.
	 */
	String url;
	private TextView titleView;
	private ImageView backButton;
	private ImageView rightButton;
	/**
	 * Built when the activity is constructed, so its messages are handled on the main thread.
	 */
	private Handler handler = new WapMessageHandler(this);
	private Dialog.Builder dialogBuilder;
	/**
	 * Date picker dialog created in initData from DatePickerBuilder; its OK action passes the date
	 * to this activity's webView.
	 */
	DialogFragment dialog2;
	android.support.v4.app.FragmentManager fragmentManager;
	private String topic;
	private String extraText;

	/**
	 * 初始化并加载相应的网页
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wap);
		// container, inherited from BaseActivity, is the parent of the root layout; onPause later
		// uses it to hide the keyboard.
		container = (ViewGroup) findViewById(R.id.layout_id).getParent();
		// loadData must run first, because initData uses webView, titleView and backButton, which
		// loadData looks up.
		loadData();
		initData(savedInstanceState);
	}

	/**
	 * These methods run on a WebView background thread, so they only post message codes 1 and 3 to
	 * handler for the main thread to act on.
	 */
	class WapJsInterface {
		// 方法名由网页脚本通过 handler 对象按名称调用，不可更改
		@JavascriptInterface
		public void a() {
			handler.obtainMessage(1).sendToTarget();
		}

		@JavascriptInterface
		public void b() {
			handler.obtainMessage(3).sendToTarget();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		url = getIntent().getStringExtra("url");
		// topic stays null unless the extra is given, and an empty string later counts as no
		// topic.
		if (getIntent().getStringExtra("topic") != null) {
			topic = getIntent().getStringExtra("topic");
		}
		// When offline at start, the page is not loaded and the error view's retry is given a
		// WapRetryListener.
		if (NetworkUtils.isNetworkAvailable(this)) {
			showProgress();
			webView.loadUrl(url);
		} else {
			showErrorState(true, false, 2);
			errorView.setOnRetryListener(new WapRetryListener(this));
		}

		/**
		 * 将加载的网址与保存的网址相比较，显示对应的标题名称，并设置返回按钮监听。
		 */
		if (url.equals(Prefs.getString(this, "askQuestionUrl", ""))) {
			// The first matching test wins: exact askQuestionUrl, then aboutXqUrl prefix, exact
			// integralUrl, an "agreement" suffix, a non-empty topic, exact guideXqUrl, and finally
			// the default consult title.
			titleView.setText("咨  询");
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new WapLeaveDialogListener(WapActivity.this));
		} else if (url.startsWith(Prefs.getString(this, "aboutXqUrl", ""))) {
			titleView.setText("关于杏趣");
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new AboutFinishListener(WapActivity.this));
		} else if (url.equals(Prefs.getString(this, "integralUrl", ""))) {
			backButton.setVisibility(View.VISIBLE);
			titleView.setText("杏仁获取");
			backButton.setOnClickListener(new IntegralFinishListener(WapActivity.this));
		} else if (url.endsWith("agreement")) {
			titleView.setText("杏趣协议");
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new AgreementFinishListener(WapActivity.this));
		} else if (!TextUtils.isEmpty(topic)) {
			titleView.setText(topic);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new TopicFinishListener(WapActivity.this));
		} else if (url.equals(Prefs.getString(this, "guideXqUrl", ""))) {
			backButton.setVisibility(View.VISIBLE);
			titleView.setText("玩转杏趣");
			// Only this branch gives the back button history navigation through GuideBackListener.
			// The other branches finish the activity, or use WapLeaveDialogListener for
			// askQuestionUrl.
			backButton.setOnClickListener(new GuideBackListener(WapActivity.this));
		} else {
			titleView.setText("咨  询");
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new DefaultFinishListener(WapActivity.this));
		}

		fragmentManager = getSupportFragmentManager();
		dialogBuilder = new DatePickerBuilder(WapActivity.this, R.style.Material_App_Dialog_DatePicker_Light);
		dialogBuilder.positiveAction("OK").negativeAction("CANCEL");
		// The dialog is prepared here with OK and CANCEL actions; initData does not show it.
		dialog2 = DialogFragment.newInstance(dialogBuilder);
	}

	

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
		showProgress();
	}

	@Override
	public void onPageFinished(String url) {
		// Runs after every finished load. Guide and integral pages get their title and back
		// listener bound again, so navigating to them inside the WebView switches behaviour, while
		// any other page keeps the current setup.
		hideProgress();
		
		// 根据网址设置返回按钮功能
		if (url.equals(Prefs.getString(WapActivity.this, "guideXqUrl", ""))) {
			backButton.setVisibility(View.VISIBLE);
			titleView.setText("玩转杏趣");
			backButton.setOnClickListener(new WapBackListener(WapActivity.this));
		} else if (url.equals(Prefs.getString(WapActivity.this, "integralUrl", ""))) {
			backButton.setVisibility(View.VISIBLE);
			titleView.setText("杏仁获取");
			backButton.setOnClickListener(new WapBackButtonListener(WapActivity.this));
		}
	}

	@Override
	public void onPageError(int errorCode, String description, String failingUrl) {
		hideProgress();
		// HTTP 500 to 505 server errors select error variant 1. Every other code selects variant
		// 2, the same variant used when offline.
		switch (errorCode) {
		case 500:
		case 501:
		case 502:
		case 503:
		case 504:
		case 505:
			showErrorState(true, false, 1);
			break;
		default:
			showErrorState(true, false, 2);
			break;
		}
		// Retry is handed the URL that failed, not the original url field.
		errorView.setOnRetryListener(new WapReloadListener(this, failingUrl));

	}

	@Override
	public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
	}

	@Override
	public void onExternalPageRequest(String url) {
	}

	@Override
	public void onResume() {
		// Analytics page tracking starts before the base resume and ends in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart("Wap");
		super.onResume();
		webView.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("Wap");
		// The WebView is paused before the base onPause, and the keyboard is then hidden using
		// container.
		webView.onPause();
		super.onPause();
		hideKeyboard(container);
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before the base onDestroy runs.
		webView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void loadData() {
		webView = (AdvancedWebView) findViewById(R.id.wb);
		webView.setListener(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach WapJsInterface as the global object named handler, which needs
		// JavaScript enabled on the line above.
		webView.addJavascriptInterface(new WapJsInterface(), "handler");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// With app cache off and LOAD_NO_CACHE, every load comes from the network.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		backButton = (ImageView) findViewById(R.id.iv_back);
		// Stays hidden until initData chooses a title and listener.
		backButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightButton = (ImageView) findViewById(R.id.iv_right);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded so the WebView receives results for activities it started.
		webView.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// The activity closes only when webView.onBackPressed returns true; otherwise the WebView
		// keeps the back press.
		if (webView.onBackPressed()) {
			super.onBackPressed();
		}
	}

}
