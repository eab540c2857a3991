package cn.com.fh21.qlove.ui.me.message;

import tr.xip.errorview.ErrorView;

class MessageListErrorRetryListener implements ErrorView.RetryListener {

    final MessageListActivity outer;

    MessageListErrorRetryListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onRetry() {

        // The error view is hidden before refreshFirstPage runs again.
        outer.hideErrorView();
        outer.refreshFirstPage();

    }
}
