/*
 * Swaps between a content view and an ErrorView: showing the error hides the content and sets the
 * error's image, title and retry button; hiding reverses it.
 */
package cn.com.fh21.fhtools.util;

import android.view.View;

import tr.xip.errorview.ErrorView;

/**
 * 错误/空内容提示的显示与隐藏
 *
 */
public class ErrorViewUtils {

    /**
     * 隐藏内容，显示提示（无重试按钮）
     */
    public static void showErrorView(View contentView, View errorView, String message, int imageResId) {
        showErrorView(contentView, errorView, message, imageResId, false, null);
    }

    /**
     * 隐藏内容，显示提示；点重试时调用retryListener.onClick(errorView)
     */
    public static void showErrorView(View contentView, View errorView, String message, int imageResId,
                                     boolean retryVisible, View.OnClickListener retryListener) {
        contentView.setVisibility(View.GONE);
        // errorView must be an ErrorView, or this cast throws ClassCastException.
        ErrorView error = (ErrorView) errorView;
        error.setConfig(ErrorView.Config.create().image(imageResId).title(message)
                .retryVisible(retryVisible).build());
        // Each show replaces any earlier retry listener; the new one passes the ErrorView itself
        // to retryListener, and a null retryListener makes retry do nothing.
        error.setOnRetryListener(new ErrorViewRetryListener(error, retryListener));
        error.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏提示，显示内容
     */
    public static void hideErrorView(View contentView, View errorView) {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }
}
