package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.error.ErrorView;

class MessageListErrorRetryListener implements ErrorView.ErrorRetryListener {

    final MessageListActivity outer;

    MessageListErrorRetryListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onRetry() {

        // The error view is hidden before initViews runs again.
        outer.hideErrorView();
        outer.initViews();

    }
}
