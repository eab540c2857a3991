package cn.com.fh21.qlove.ui.me.message;

import tr.xip.errorview.ErrorView;

class MessageListEmptyRetryListener implements ErrorView.RetryListener {

    final MessageListActivity outer;

    MessageListEmptyRetryListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onRetry() {

        // The error view is hidden before refreshFirstPage runs again.
        outer.hideErrorView();
        outer.refreshFirstPage();

    }
}
