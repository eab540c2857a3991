/*
 * Hosts a screen of test buttons, each wired in onCreate to a listener in this package that keeps
 * a reference back to this activity. Network calls go through apiRequester over a Volley queue,
 * and results return as EventBus events handled by the onEventMainThread methods. A login reply or
 * Volley error hides the progress that LoginClickListener shows, while a feedback-type reply opens
 * a bottom popup of report reasons. onDestroy dismisses that popup, stops the queue and
 * unregisters from the bus.
 */
package cn.com.fh21.qlove.test;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.FeedBackType;
import cn.com.fh21.qlove.bean.response.LoginResponse;
import cn.com.fh21.qlove.request.RequestManager;
import cn.com.fh21.qlove.ui.trends.detail.ReportReasonAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.Volley;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends BaseActivity{
	/**
	 * Volley queue backed by OkHttpStack, built in onCreate and stopped in onDestroy; apiRequester
	 * sends its requests through it.
	 */
	private RequestQueue requestQueue2 = null;
	/**
	 * Most recent report popup, kept so onDestroy can dismiss it if it is still showing; each
	 * FeedBackType event replaces it.
	 */
	private PopupWindow reportPopup = null;
	/**
	 * Request parameters filled by LoginClickListener; the map is reused across clicks, so later
	 * writes overwrite earlier values.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * Created in onCreate; LoginClickListener and FeedbackTypeClickListener send their requests
	 * through it.
	 */
	RequestManager apiRequester = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// Registering lets the onEventMainThread methods below receive events; onDestroy undoes
		// it.
		EventBus.getDefault().register(this);
		// container, inherited from BaseActivity, is the parent of the layout_id view and serves
		// as the anchor when the report popup is shown.
		container = (ViewGroup) findViewById(R.id.layout_id).getParent();
		// Built on the application context, which outlives this activity.
		requestQueue2 = Volley.newRequestQueue(getApplicationContext(), new OkHttpStack());
		apiRequester = new RequestManager(getApplicationContext(), requestQueue2);

		// Every button gets a listener holding this activity, which reaches back into its fields
		// and methods.
		findViewById(R.id.EventBus).setOnClickListener(new BusPostListener(this));
		findViewById(R.id.Volley).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.SwipeRefresh).setOnClickListener(new SwipeRefreshLaunchListener(this));
		findViewById(R.id.Material).setOnClickListener(new MaterialLaunchListener(this));
		findViewById(R.id.keepsafe).setOnClickListener(new PrivacyProtectionLaunchListener(this));
		findViewById(R.id.umenglogin).setOnClickListener(new LoginActivityLaunchListener(this));
		findViewById(R.id.filetest).setOnClickListener(new BitmapCacheListener(this));
		findViewById(R.id.shadow_test).setOnClickListener(new ShadowLaunchListener(this));
		findViewById(R.id.test_register).setOnClickListener(new RegisterLaunchListener(this));
		findViewById(R.id.homepage).setOnClickListener(new HomeLaunchListener(this));
		findViewById(R.id.test_login).setOnClickListener(new UserLoginLaunchListener(this));
		findViewById(R.id.image_check).setOnClickListener(new ImageListClickListener(this));
		findViewById(R.id.trends_detail).setOnClickListener(new TrendsDetailLaunchListener(this));
		findViewById(R.id.send_trends).setOnClickListener(new FeedbackTypeClickListener(this));
		findViewById(R.id.show_error).setOnClickListener(new ErrorViewClickListener(this));
		findViewById(R.id.test_voice).setOnClickListener(new PlayLoginSoundListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void loadData() {
	}

	/**
	 * EventBus calls methods with this name on the main thread for each posted event of the
	 * parameter type, so UI calls are allowed here.
	 */
	public void onEventMainThread(LoginResponse event) {
		String loginMsg = "onEventMainThread收到了消息：" + event.getSaltkey();
		Toast.makeText(this, loginMsg, Toast.LENGTH_LONG).show();
		hideProgress();
	}

	/**
	 * Any Volley error only hides the progress indicator; no message is shown to the user.
	 */
	public void onEventMainThread(VolleyError event) {
		String loginMsg = "onEventMainThread收到了消息：" + event;
		hideProgress();
	}

	/**
	 * Opens the report popup with the feedback type list carried by the event.
	 */
	public void onEventMainThread(FeedBackType event) {
		showReportPopup(event.getFeedbackType());
	}

	private void showReportPopup(final List<FeedBackType.FeedbackTypeEntity> feedbackTypeEntities){
		// Each call creates a new popup, and only the latest one is kept in reportPopup.
		final PopupWindow popupWindow = new PopupWindow(context);
		reportPopup = popupWindow;
		final View view = View.inflate(context,R.layout.popupwindow_report_content,null);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with the focusable and outside-touchable settings, a background drawable lets
		// the popup close on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		final LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_popup);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		ListView listView = (ListView) view.findViewById(R.id.lv_report);
		TextView textView = (TextView) view.findViewById(R.id.item_popupwindows_cancel);

		listView.setAdapter(new ReportReasonAdapter(context,feedbackTypeEntities));

		// Clicks on the surrounding parent area, on a reason row, or on the cancel text all
		// dismiss the popup and clear the layout animation.
		parent.setOnClickListener(new PopupCancelListener(this,popupWindow,layout));

		listView.setOnItemClickListener(new PopupItemClickListener(this,popupWindow,layout));

		textView.setOnClickListener(new PopupCancelListener(this,popupWindow,layout));

		// The slide-in animation starts on the inner layout just before the window is shown at the
		// bottom of container.
		layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
		popupWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
	}


	@Override
	protected void onDestroy() {
		// Dismissing a popup that is still showing before the activity goes away keeps its window
		// from leaking.
		if (reportPopup != null && reportPopup.isShowing()) {
			reportPopup.dismiss();
		}
		// Stopping the queue halts its dispatchers, so no further responses are delivered for this
		// screen.
		requestQueue2.stop();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
