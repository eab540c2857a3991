/*
 * Start screen. onCreate tints the status bar, starts PollingService work on a separate thread
 * when no instance exists, and compares the version code stored in Prefs with the installed one.
 * On a match it shows the splash layout, and LaunchHandler opens HomeActivity 1.2 seconds later.
 * On a mismatch it shows the guide layout, resets stored preferences and builds four image pages
 * in a ViewPager, whose button and page changes go to LauncherClickListener and
 * LauncherPageChangeListener. onDestroy clears pending handler messages so the delayed launch
 * cannot run afterwards.
 */
package cn.com.fh21.qlove.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.fh21.fhtools.util.DepthPageTransformer;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.TintHelper;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.service.PollingService;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面，版本信息对比
 */
public class LauncherActivity extends Activity {

	private final String TAG = "LauncherActivity";
	private LaunchHandler handler;
	List<View> pageViews;
	Button startButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TintHelper colorManager = new TintHelper();
		SystemBarTintManager colorTint = colorManager.create(this);
		if(PollingService.instance==null){
			new Thread(new StartPollingRunnable(this)).start();
		}
		handler = new LaunchHandler(this);
		// A missing entry reads as "-1", so with no stored code the guide branch is taken unless
		// the installed code is also "-1".
		String appVersionCode = Prefs.getString(this, "versionCode","-1");
		if (appVersionCode.equals(AppInfoUtils.getVersionCode(this))) {
			colorTint.setStatusBarTintResource(R.color.btn_light);
			setContentView(R.layout.splash);
			// LaunchHandler acts on any message without inspecting the 0. The 1200 ms delay is how
			// long the splash stays.
			handler.sendEmptyMessageDelayed(0, 1200);
		} else {
			colorTint.setStatusBarTintResource(R.color.whites_100);
			setContentView(R.layout.guide);
			// Preferences are reset before the pages are built. The stored versionCode is not
			// written here.
			initPreferences();
			initGuidePages();
		}
	}

	/**
	 * Overwrites twelve keys with defaults: empty strings for most, "0" for msgNum, false for
	 * isLogin and need_perfect, and true for isJPushStart and isOpenSound.
	 */
	private void initPreferences() {
		Prefs.putString(this, "uid", "");
		Prefs.putString(this, "saltkey", "");
		Prefs.putBoolean(this, "need_perfect", false);
		Prefs.putBoolean(this, "isJPushStart", true);
		Prefs.putBoolean(this, "isOpenSound", true);
		Prefs.putString(this, "level", "");
		Prefs.putString(this, "integral", "");
		Prefs.putString(this, "msgNum", "0");
		Prefs.putString(this, "backend_nickname", "");
		Prefs.putBoolean(this, "isLogin", false);
		Prefs.putString(this, "default_avatar", "");
		Prefs.putString(this, "lastSigned", "");
	}

	/**
	 * 初始化4个引导页界面
	 */
	public void initGuidePages() {
		// Four full-page images in a fixed order, which the adapter below shows in list order.
		pageViews = new ArrayList<View>();
		ImageView imageOne = new ImageView(this);
		imageOne.setBackgroundResource(R.mipmap.splash_one);
		ImageView imageTwo = new ImageView(this);
		imageTwo.setBackgroundResource(R.mipmap.splash_two);
		ImageView imageThree = new ImageView(this);
		imageThree.setBackgroundResource(R.mipmap.splash_three);
		ImageView imageFour = new ImageView(this);
		imageFour.setBackgroundResource(R.mipmap.splash_four);
		pageViews.add(imageOne);
		pageViews.add(imageTwo);
		pageViews.add(imageThree);
		pageViews.add(imageFour);
		ViewPager vp = (ViewPager) findViewById(R.id.view_pager);
		vp.setPageTransformer(true, new DepthPageTransformer());
		GuidePagerAdapter vpa = new GuidePagerAdapter(pageViews);
		vp.setAdapter(vpa);
		startButton = (Button) findViewById(R.id.button);
		// getWidth on the default display gives the screen width in pixels.
		float screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Measuring with 0 specs, which means unspecified, gives the button's natural width before
		// any layout pass.
		startButton.measure(0, 0);
		float buttonWidth = startButton.getMeasuredWidth();
		// The ratio is the button's centred left margin over the screen width. A 1080 px screen
		// and a 400 px button give a 340 px margin and a ratio of about 0.315, so 0.685 is passed
		// on.
		float leftMargin = (screenWidth - buttonWidth)/2;
		float ratio = leftMargin/screenWidth;
		startButton.setOnClickListener(new LauncherClickListener(this));
		vp.addOnPageChangeListener(new LauncherPageChangeListener(this,1-ratio));
	}

	/**
	 * Serves the prebuilt views directly, and each view object also serves as its page key.
	 */
	public class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {

		private List<View> views;

		public GuidePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page's view is inserted at child index 0 and returned as the key that
			// isViewFromObject checks.
			container.addView(views.get(position) ,0);
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view by position from the same list, matching what instantiateItem
			// added.
			container.removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the view itself.
			return arg0 == arg1;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired between onResume and onPause.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removing all callbacks and messages with a null token cancels the pending splash launch
		// before destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Static and holding only a weak reference, so a queued delayed message does not keep a closed
	 * activity alive.
	 */
	private static class LaunchHandler extends Handler {
		private WeakReference<LauncherActivity> activityRef = null;

		public LaunchHandler(LauncherActivity activity) {
			activityRef = new WeakReference<LauncherActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LauncherActivity activity = activityRef.get();
			// If the activity has already been collected, the message is dropped. Otherwise
			// HomeActivity starts and this screen finishes, so back does not return to it.
			if (activity != null) {
				Intent intent = new Intent(activity, HomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
