/*
 * initData chooses which page loads from the "from" argument, and the title and the optional 提问
 * button follow from that choice. AdvancedWebView callbacks switch between progress and ErrorView
 * states, and each error path installs its own retry listener. onResume and onHiddenChanged
 * re-read the base URL from preferences and reload it when the fragment's tab becomes visible.
 * Page JavaScript reaches the app through JsInterface, which posts work to UiHandler on the main
 * thread and checks the host of the page URL recorded in onPageStarted.
 */
package cn.com.fh21.qlove.ui.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.AdvancedWebView;
import tr.xip.errorview.ErrorView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.fragment.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * Hosts either the knowledge page or the consult page in a WebView and receives its page events
 * through AdvancedWebView.Listener.
 */
public class WebFragment extends BaseFragment implements AdvancedWebView.Listener {
	/**
	 * Package-visible so the click and retry listeners can drive them.
	 */
	AdvancedWebView webView;
	ErrorView errorView;
	private UiHandler uiHandler;
	/**
	 * Base URL of this fragment's tab, read from preferences; ReloadListener and onActivityResult
	 * reload it.
	 */
	String url;
	/**
	 * 知识Tab
	 */
	private LinearLayout tabGroup;
	
	private ImageView backIcon;
	private TextView titleView;
	private TextView rightView;
	/**
	 * Written in onPageStarted on the main thread and read by bridge calls on another thread,
	 * hence volatile.
	 */
	private volatile String pageUrl;

	/**
	 * True only when both URLs are known and their hosts match ignoring case. A host differing
	 * only in letter case still matches; a null or missing host gives false.
	 */
	private boolean isAppPage() {
		String current = pageUrl;
		String base = url;
		if (current == null || base == null) {
			return false;
		}
		String host = Uri.parse(current).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
	}

	// Bridge exposed to the page as "handler"; the page calls these methods by their names.
	private class JsInterface {
		@JavascriptInterface
		public void a() {
			uiHandler.obtainMessage(1).sendToTarget();
		}

		@JavascriptInterface
		public void a(String url) {
			// Pages on another host cannot open a WapActivity through this call; the request is
			// silently ignored.
			if (!isAppPage()) {
				return;
			}
			// Posting to the handler moves the activity start from the bridge thread onto the main
			// thread.
			uiHandler.obtainMessage(2, url).sendToTarget();
		}
		
		@JavascriptInterface
		public void b() {
			uiHandler.obtainMessage(3).sendToTarget();
		}
	}

	private static class UiHandler extends Handler {
		/**
		 * Weak, so a queued message does not keep a finished activity alive; messages arriving
		 * after it is gone are dropped.
		 */
		private WeakReference<Activity> activityRef;

		public UiHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Activity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 2:
				Intent intent = new Intent(activity, WapActivity.class);
				String url = String.valueOf(msg.obj);
				intent.putExtra("url", url);
				activity.startActivity(intent);
				break;
			case 3:
				Intent intent2 = new Intent(activity, WapActivity.class);
				
				intent2.putExtra("url", Prefs.getString(activity, "askQuestionUrl", ""));
				// Started from the activity, not the fragment, so the result is delivered to the
				// activity rather than routed to this fragment's onActivityResult.
				activity.startActivityForResult(intent2, 0);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before onCreateView registers the bridge that posts to it.
		uiHandler = new UiHandler(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contain,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wap, contain, false);
		container = (ViewGroup) getActivity().findViewById(R.id.layout_id)
				.getParent();
		errorView = (ErrorView) rootView.findViewById(R.id.error);
		webView = (AdvancedWebView) rootView.findViewById(R.id.wb);
		webView.setListener(getActivity(), this);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.addJavascriptInterface(new JsInterface(), "handler");
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setAppCacheEnabled(false);
			// With the app cache off and LOAD_NO_CACHE, every reload fetches from the network.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
		backIcon.setVisibility(View.GONE);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		rightView = (TextView) rootView.findViewById(R.id.tv_right);
		return rootView;
	}

	@Override
	public void initData(Bundle arg) {
		// "1" selects the knowledge page; any other value, or a missing one, selects the consult
		// page. The fragment must have arguments.
		if("1".equals(getArguments().getString("from"))){
			url = Prefs.getString(getActivity(), "knowledgeUrl", "");
		} else {
			url = Prefs.getString(getActivity(), "askUrl", "");
		}
		tabGroup = (LinearLayout) getActivity().findViewById(R.id.rg_select_btn);
		// The title depends on comparing url with askUrl, so if both preferences hold the same
		// string, the consult layout wins.
		if(url.equals(Prefs.getString(getActivity(), "askUrl", ""))) {
			titleView.setText("咨  询");
			rightView.setText("提问");
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(new AskClickListener(this));
		} else {
			titleView.setText("知  识");
			rightView.setVisibility(View.GONE);
		}
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			webView.loadUrl(url);
		} else {
			// Offline at first load, so the retry goes through ReloadListener, which reloads the
			// base url.
			showErrorState(errorView, true, 2);
			errorView.setOnRetryListener(new ReloadListener(this));
		}
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
		// Recorded first, so bridge calls made by this page are checked against its own host.
		pageUrl = url;
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			showProgress();
		} else {
			showErrorState(errorView, true, 2);
			errorView.setOnRetryListener(new ReloadAskListener(this));
		}
	}

	@Override
	public void onPageFinished(String url) {
		hideProgress();
		// knowledge/default also contains "knowledge", so it must be tested first. The default
		// page shows the tabs and hides back; other knowledge pages do the reverse; any other URL
		// changes nothing.
		if(url.contains("knowledge/default")){
			tabGroup.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
			backIcon.setVisibility(View.GONE);
		} else if(url.contains("knowledge")) {
			tabGroup.setVisibility(View.GONE);
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(new BackClickListener(this));
		}
	}

	@Override
	public void onPageError(int errorCode, String description,
			String failingUrl) {
		hideProgress();
		// Codes 500 to 505 show error type 1 and every other code shows type 2. For example, 503
		// gives 1, while 404 or a negative WebView error code gives 2.
		switch (errorCode) {
		case 500:
		case 501:
		case 502:
		case 503:
		case 504:
		case 505:
			showErrorState(errorView, true, 1);
			break;
		default:
			showErrorState(errorView, true, 2);
			break;
		}
		// The retry reloads failingUrl itself, which may be a subpage rather than the base url.
		errorView.setOnRetryListener(new ReloadUrlListener(this, failingUrl));
	}

	@Override
	public void onDownloadRequested(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
	}

	@Override
	public void onExternalPageRequest(String title) {

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		webView.stopLoading();
	}

	@Override
	public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("webFragment");
		super.onResume();
		webView.onResume();
		// Reloads only when the selected bottom tab matches this fragment's title, so a changed
		// preference takes effect. If neither tab is selected, only the progress is hidden.
		if (getActivity().findViewById(R.id.rb_knowledge).isSelected()) {
			if("知  识".equals(titleView.getText().toString())){
				url = Prefs.getString(getActivity(), "knowledgeUrl", "");
				webView.loadUrl(url);
			}
		} else if(getActivity().findViewById(R.id.rb_consult).isSelected()) {
			if("咨  询".equals(titleView.getText().toString())){
				url = Prefs.getString(getActivity(), "askUrl", "");
				webView.loadUrl(url);
			}
		} else {
			hideProgress();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When shown again, reloads the base URL that matches the title; when hidden, only hides
		// progress.
		if (!hidden) {
			if("咨  询".equals(titleView.getText().toString())){
				url = Prefs.getString(getActivity(), "askUrl", "");
				webView.loadUrl(url);
			} else if("知  识".equals(titleView.getText().toString())){
				url = Prefs.getString(getActivity(), "knowledgeUrl", "");
				webView.loadUrl(url);
			} else {
				hideProgress();
			}
		} else {
			hideProgress();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		webView.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("webFragment");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		webView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webView.onActivityResult(requestCode, resultCode, data);
		// Every result reaches the WebView first. Request code 0 comes from the 提问 button, so
		// returning from the ask page reloads the base url.
		if(requestCode == 0) {
			webView.loadUrl(url);
		}
	}
}
