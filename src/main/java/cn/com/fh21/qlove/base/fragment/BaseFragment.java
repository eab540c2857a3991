/*
 * Abstract fragment base for screens hosted in a BaseActivity: onActivityCreated reuses the host's
 * RequestManager, builds a RequestBuilder and a detached progress overlay, then calls the
 * subclass's initData. The overlay is added to the public container field only while shown and
 * removed by hideProgress, which onPause and onStop both call. A resumed flag follows onResume,
 * onPause and hidden changes, and showErrorState uses it to drop toasts while the fragment is not
 * in front. Error views belong to the caller and are toggled by visibility.
 */
package cn.com.fh21.qlove.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import tr.xip.errorview.ErrorView;
import com.rey.material.widget.ProgressView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.BaseView;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.request.RequestManager;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

public abstract class BaseFragment extends Fragment implements BaseView {
    public Context context;
    public RequestManager dataManager;
    public RequestBuilder requestBuilder;
    public ProgressView progressView;
    /**
     * Set by other code; while it is null the overlay is never attached, so showProgress only
     * changes visibility.
     */
    public ViewGroup container;
    public View rootView;
    /**
     * True between onResume and onPause while not hidden; it gates the toasts in showErrorState.
     */
    private boolean resumed = false;
    private RelativeLayout progressLayout;
    private InputMethodManager inputMethodManager;
    private int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        // Measured here so onActivityCreated can compute the overlay margins from it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dataManager == null)
            dataManager = ((BaseActivity) getActivity()).dataManager;
        if (requestBuilder == null)
            requestBuilder = new RequestBuilder(getActivity());
        if (progressView == null) {
            // attachToRoot is false, so the overlay stays detached until showProgress adds it.
            progressLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_progress, container, false);
            progressLayout.setOnClickListener(new FragmentProgressClickListener(this));
            progressView = (ProgressView) progressLayout.findViewById(R.id.progress_pv_circular_colors);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Example: 100 * 1080 / 720 = 150 pixels top and bottom on a 1080-pixel-wide screen.
            layoutParams.topMargin = 100 * screenWidth / 720;
            layoutParams.bottomMargin = 100 * screenWidth / 720;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            progressLayout.setLayoutParams(layoutParams);
            progressLayout.setVisibility(View.INVISIBLE);
        }
        // Runs last, so initData sees dataManager, requestBuilder and the overlay already set.
        initData(savedInstanceState);
    }

    @Override
    public void showProgress() {
        // The parent check keeps a second showProgress from adding the overlay twice.
        ViewParent vp = progressLayout.getParent();
        if (container != null && vp == null)
            container.addView(progressLayout);
        progressLayout.setVisibility(View.VISIBLE);
        progressView.start();
    }

    @Override
    public void hideProgress() {
        // Needs progressLayout, so a call before onActivityCreated throws NullPointerException;
        // removeView does nothing when the overlay is already detached.
        if (container != null)
            container.removeView(progressLayout);
        progressLayout.setVisibility(View.INVISIBLE);
        progressView.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment counts as not resumed, so its errors raise no toast.
        if (hidden) {
            resumed = false;
        } else {
            resumed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        hideProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getAppContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showExitDialog() {
        return;
    }

    @Override
    public void showKeyboard(View view) {
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void hideKeyboard(View view) {
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide call is skipped when the input method manager reports no active input.
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public void openLogin(Context context) {
        openActivity(context, UserLoginActivity.class);
    }

    public void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        this.startActivity(intent);
    }

    /**
     * Works on a caller-supplied ErrorView and shows it by visibility instead of adding it to
     * container.
     */
    private void showError(ErrorView errorView, String msg, int icon, boolean isServerError) {
        errorView.setConfig(ErrorView.Config.create().image(icon).title(msg).titleColor(getResources().getColor(R.color
                .google_grey))
                .subtitle("").retryVisible(isServerError).build());
        errorView.setOnClickListener(new ErrorViewTapListener());
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideError(ErrorView errorView) {
        // GONE also frees the view's layout space.
        errorView.setVisibility(View.GONE);
    }

    public void showErrorState(ErrorView errorView, boolean isErrorViewShow, int errno) {
        // Example: (view, false, 2) shows a network-error toast only while resumed; with
        // isErrorViewShow true it shows the view with R.mipmap.wwl whatever resumed is. Errno
        // other than 1 and 2 does nothing.
        switch (errno) {
            case 1:
                if (isErrorViewShow)
                    showError(errorView, getString(R.string.server_error), R.mipmap.fwqbk, false);
                else if (resumed)
                    Toast.makeText(getActivity(), getString(R.string.server_error),
                            Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (isErrorViewShow)
                    showError(errorView, getString(R.string.network_error), R.mipmap.wwl, false);
                else if (resumed)
                    Toast.makeText(getActivity(), getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }
}
