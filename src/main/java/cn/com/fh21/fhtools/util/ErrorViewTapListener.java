/*
 * Forwards a tap anywhere on an error view to its retry button, which then calls the listener set
 * with setOnRetryListener.
 */
package cn.com.fh21.fhtools.util;

import android.view.View;

/**
 * 点击整个错误提示即重试：页面都隐藏了ErrorView的重试按钮，点击转给该按钮，由其调用setOnRetryListener设置的监听
 */
public final class ErrorViewTapListener implements View.OnClickListener {

    @Override
    public void onClick(View errorView) {
        errorView.findViewById(tr.xip.errorview.R.id.error_retry).performClick();
    }
}
