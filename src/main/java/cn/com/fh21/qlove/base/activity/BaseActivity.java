/*
 * Abstract activity base whose onCreate builds a Volley queue over an OkHttp stack, a
 * RequestManager, a RequestBuilder, a progress overlay and an error view. The overlays are
 * attached to and detached from the public container field as the lifecycle moves; this class
 * never assigns container, and while it is null no overlay appears. onStop writes the isBackGround
 * preference from the top task's package, and onResume reads it with isSetPrivacyProtection to
 * open PrivacyProtectionActivity. Requests are cancelled in onDestroy, and also in onStop after
 * enableCancelOnStop.
 */
package cn.com.fh21.qlove.base.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.ErrorViewTapListener;
import cn.com.fh21.fhtools.util.TintHelper;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.MessageDialog;
import tr.xip.errorview.ErrorView;
import com.rey.material.widget.ProgressView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.BaseView;
import cn.com.fh21.qlove.base.CancelRequestFilter;
import cn.com.fh21.qlove.broadcast.ScreenBroadcastReceiver;
import cn.com.fh21.qlove.request.RequestManager;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;
import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;

import com.android.volley.RequestQueue;
import com.android.volley.error.FeiHuaErrorListener;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends FragmentActivity implements BaseView {
    /**
     * Created in initViews only while still null, so a value a subclass assigns earlier is kept;
     * onDestroy cancels its requests and stops it.
     */
    public RequestQueue requestQueue;
    /**
     * Wraps the application context and requestQueue; BaseFragment reuses this instance instead of
     * building its own.
     */
    public RequestManager dataManager;
    public RequestBuilder requestBuilder;
    public ProgressView progressView;
    /**
     * Set to this activity in initViews; getAppContext, the toasts and the preference reads use
     * it, so it is null before initViews runs.
     */
    public Context context;
    public SystemBarTintManager tintManager;
    public Typeface typeface;
    public ErrorView errorView;
    /**
     * Host for the progress overlay and the error view; every add or remove is skipped while it is
     * null.
     */
    public ViewGroup container;
    public String cachedTitle;
    public FeiHuaErrorListener errorListener;
    public InputMethodManager inputMethodManager;
    private RelativeLayout progressLayout;
    /**
     * Pixel width read in onCreate before initViews, which scales the overlay margins by
     * screenWidth / 720.
     */
    private int screenWidth;
    private boolean destroyed;
    private boolean cancelOnStop = false;
    private String homePackage;
    /**
     * Packages of the default camera, image-pick, view and content-picker activities, filled by
     * initPackageNames and null when nothing resolves; onStop counts these as staying in the app.
     */
    private String cameraPackage;
    private String pickPackage;
    private String viewPackage;
    private String contentPackage;

    private String pendingMessage;

    private ScreenBroadcastReceiver screenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Measured before initViews because the margins computed there depend on screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initViews();
        // Must follow initViews: checkPerfectInfo reads preferences through the context field,
        // which initViews sets.
        checkPerfectInfo();
        initPackageNames();

        // 缓存设备 token
        String deviceToken = Prefs.getString(getApplicationContext(), "device_token", "");
        // The token is fetched only while the cached value is empty, so each activity creation
        // tries again until a non-empty registration id has been stored.
        if (TextUtils.isEmpty(deviceToken)) {
            String deviceId = PushAgent.getInstance(getApplicationContext()).getRegistrationId();
            Prefs.putString(getApplicationContext(), "device_token", deviceId);
        }

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    /**
     * Each block resolves an implicit intent with flags 0 to the activity the package manager
     * would launch and keeps only its package name, or null when nothing matches.
     */
    private void initPackageNames() {
        // 获取默认的相机应用的包名
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent,
                0);
        cameraPackage = resolveInfo == null ? null : resolveInfo.activityInfo.packageName;

        // 获取默认的图片选择应用的包名
        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setType("image/*");
        resolveInfo = getPackageManager().resolveActivity(picIntent, 0);
        pickPackage = resolveInfo == null ? null : resolveInfo.activityInfo.packageName;

        // 获取默认的查看应用的包名

        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        resolveInfo = getPackageManager().resolveActivity(viewIntent, 0);
        viewPackage = resolveInfo == null ? null : resolveInfo.activityInfo.packageName;

        // 获取默认的内容选择应用的包名
        Intent cntIntent = new Intent(Intent.ACTION_GET_CONTENT);
        cntIntent.setType("*/*");
        cntIntent.addCategory(Intent.CATEGORY_OPENABLE);
        resolveInfo = getPackageManager().resolveActivity(cntIntent, 0);
        contentPackage = resolveInfo == null ? null : resolveInfo.activityInfo.packageName;

        // 获取默认的Home应用的包名
        Intent homeIntent = new Intent();
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setAction(Intent.ACTION_MAIN);
        resolveInfo = getPackageManager().resolveActivity(homeIntent, 0);
        homePackage = resolveInfo == null ? null : resolveInfo.activityInfo.packageName;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-attaches the overlay if it has no parent; the check keeps addView from throwing
        // IllegalStateException for a child that already has one.
        ViewParent vp = progressLayout.getParent();
        if (container != null && vp == null)
            container.addView(progressLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Needed here as well because onPause removes the overlay and a pause-resume cycle does
        // not pass through onStart.
        if (container != null && progressLayout.getParent() == null)
            container.addView(progressLayout);
        // isBackGround is written by onStop. Verification opens only when the app was marked as
        // backgrounded and privacy protection is set; the flag is cleared after launching, so one
        // return triggers one verification.
        boolean bg_flag = Prefs.getBoolean(this, "isBackGround", false);
        boolean isSet = Prefs.getBoolean(this, "isSetPrivacyProtection", false);
        if (bg_flag && isSet) { // 进入隐私保护验证界面
            Intent intent = new Intent(this, PrivacyProtectionActivity.class);
            intent.putExtra("flag", "vertify");
            startActivity(intent);
            Prefs.putBoolean(this, "isBackGround", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the overlay is removed on pause and re-added on the next resume.
        if (container != null)
            container.removeView(progressLayout);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideProgress();
        try {
            // Pending requests are cancelled on stop only after enableCancelOnStop; otherwise they
            // keep running while stopped.
            if (cancelOnStop && requestQueue != null)
                requestQueue.cancelAll(new CancelRequestFilter());
        } catch (Exception e) {

        }
        // 栈顶应用不是本应用或系统选择类应用时，标记为进入后台
        if (!destroyed) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Reads the package of the top activity in the most recent task; get(0) expects the
            // list to be non-empty.
            String runningActivity = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            // Example: pressing Home puts the launcher's package on top, which matches none of
            // these, so isBackGround becomes true; opening the default camera matches
            // cameraPackage, so it becomes false and onResume asks for no verification.
            if (runningActivity != null
                    && !runningActivity.equals("cn.com.fh21.qlove")
                    && !runningActivity.equals(cameraPackage)
                    && !runningActivity.equals(pickPackage)
                    && !runningActivity.equals(viewPackage)
                    && !runningActivity.equals(contentPackage)) {
                Prefs.putBoolean(this, "isBackGround", true);
            } else {
                Prefs.putBoolean(this, "isBackGround", false);
            }
        }
        // Calls this activity's own onTrimMemory with the moderate level on every stop, whatever
        // the real memory state.
        onTrimMemory(TRIM_MEMORY_RUNNING_MODERATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (requestQueue != null) {
            // The filter makes cancelAll cancel every queued request; stop then halts the queue's
            // dispatchers, so later requests on it are not processed.
            requestQueue.cancelAll(new CancelRequestFilter());
            requestQueue.stop();
        }
    }

    @Override
    public Context getAppContext() {
        // Returns the activity itself, set in initViews, not the application context.
        return context;
    }

    @Override
    public void showExitDialog() {
        // The right-button listener finishes the activity through ExitConfirmClickListener; the
        // left-button listener only dismisses the dialog.
        final MessageDialog dialog = new MessageDialog(this, 0, "确定", "取消");
        dialog.setTitle("");
        dialog.setMessage("确认退出吗？");
        dialog.setRightButtonListener(new ExitConfirmClickListener(this, dialog));
        dialog.setLeftButtonListener(new CancelDialogClickListener(this, dialog));
    }

    @Override
    public void showKeyboard(View view) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void hideKeyboard(View view) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to be hidden.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void showProgress() {
        // Only changes visibility; attaching to container happens in onStart and onResume, so
        // nothing shows while container is null.
        progressLayout.setVisibility(View.VISIBLE);
        progressView.start();
    }

    @Override
    public void hideProgress() {
        // INVISIBLE leaves the overlay attached, unlike BaseFragment, which removes it from its
        // container.
        progressLayout.setVisibility(View.INVISIBLE);
        progressView.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) hides the overlay, and the key is not
        // consumed, so the default back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (progressLayout != null)
                progressLayout.setVisibility(View.INVISIBLE);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        context = this;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new OkHttpStack());
        }
        if (dataManager == null) {
            dataManager = new RequestManager(getApplicationContext(), requestQueue);
        }
        if (requestBuilder == null) {
            requestBuilder = new RequestBuilder(this);
        }
        if (progressView == null) {
            // With container still null, the inflater returns the unattached layout root, which
            // must be a RelativeLayout; onStart and onResume attach it later.
            progressLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_progress, container, true);
            progressLayout.setOnClickListener(new ActivityProgressClickListener(this));
            progressView = (ProgressView) progressLayout.findViewById(R.id.progress_pv_circular_colors);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Example: a 1080-pixel-wide screen gives 80 * 1080 / 720 = 120 pixels; multiplying
            // first keeps integer division from truncating 80 / 720 to 0.
            layoutParams.topMargin = 80 * screenWidth / 720;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            progressLayout.setLayoutParams(layoutParams);
            progressLayout.setVisibility(View.INVISIBLE);
        }
        if (errorView == null) {
            errorView = new ErrorView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // Example: 150 * 1080 / 720 = 225 pixels on a 1080-pixel-wide screen.
            layoutParams.topMargin = 150 * screenWidth / 720;
            errorView.setLayoutParams(layoutParams);
        }
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), "fzltxh.ttf");
        }
        if (tintManager == null) {
            tintManager = new TintHelper().create(this);
        }
    }

    private void checkPerfectInfo() {
        // One-shot redirect: when need_perfect is set, CompleteInfoActivity opens with isUpdate
        // false and isBase true and the flag is cleared, so only the first activity created after
        // it was set redirects.
        if (Prefs.getBoolean(context, "need_perfect", false)) {
            Intent intent = new Intent(this, CompleteInfoActivity.class);
            intent.putExtra("isUpdate", false);
            intent.putExtra("isBase", true);
            this.startActivity(intent);
            Prefs.putBoolean(context, "need_perfect", false);
        }
    }

    public void openLogin(Context context) {
        // 跳转至登录页面
        openActivity(context, UserLoginActivity.class);
    }

    public void openActivity(Context context, Class<?> cls) {
        // The context argument only builds the intent; the launch always goes through this
        // activity.
        Intent intent = new Intent(context, cls);
        this.startActivity(intent);
    }

    // 每个参数同时作为键和值放入 extras
    public void openActivityWithExtras(Context context, Class<?> cls, String... extra) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        // Example: extras "a", "b" give a = "a" and b = "b"; a repeated value keeps one entry, no
        // values give an empty bundle, and a null value throws NullPointerException at toString.
        for (int i = 0; i < extra.length; i++) {
            bundle.putString(extra[i].toString(), extra[i]);
        }
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Abstract hooks for subclasses; this class never calls initData or loadData itself.
     */
    public abstract void initData(Bundle savedInstanceState);

    public abstract void loadData();

    private void showErrorView(String msg, int icon, boolean isServerError) {
        // The retry button is always hidden, because every caller passes false; a tap on the view retries.
        errorView.setConfig(ErrorView.Config.create().image(icon).title(msg).titleColor(getResources().getColor(R.color.google_grey))
                .subtitle("").retryVisible(isServerError).build());
        errorView.setOnClickListener(new ErrorViewTapListener());
        // Added only when container is set and the view has no parent, so repeated calls
        // reconfigure the same view without adding it twice.
        ViewParent vp = errorView.getParent();
        if (container != null && vp == null)
            container.addView(errorView);
    }

    public void showErrorState(boolean isServerError, boolean showToast, int errno) {
        // isServerError chooses between the error view and a toast for errno 1 and 2; showToast
        // matters only for errno 2 with isServerError true, where it adds a toast to the view.
        // Errno 3 to 6 always show the view, and any other errno does nothing. Example: (true,
        // true, 2) shows a network-error toast and the view with R.mipmap.wwl.
        switch (errno) {
            case 1:
                if (isServerError)
                    showErrorView(getString(R.string.server_error), R.mipmap.fwqbk, false);
                else {
                    Toast.makeText(context, getString(R.string.server_error),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (isServerError) {
                    if (showToast) {
                        Toast.makeText(context, getString(R.string.network_error),
                                Toast.LENGTH_SHORT).show();
                    }
                    showErrorView(getString(R.string.network_error), R.mipmap.wwl, false);
                } else {
                    Toast.makeText(context, getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                showErrorView(getString(R.string.no_content), R.mipmap.wnr, false);
                break;
            case 4:
                showErrorView("杏人，你还未对杏趣反馈问题~", R.mipmap.wnr, false);
                break;
            case 5:
                showErrorView("暂时没有新动态", R.mipmap.wnr, false);
                break;
            case 6:
                showErrorView(getString(R.string.del_trends), R.mipmap.dtysc, false);
                break;
            default:
        }
    }

    public void hideErrorView() {
        // Only detaches the view; the next showErrorView re-attaches it because its parent is then
        // null.
        if (container != null)
            container.removeView(errorView);
    }

    public void enableCancelOnStop() {
        cancelOnStop = true;
    }
}
