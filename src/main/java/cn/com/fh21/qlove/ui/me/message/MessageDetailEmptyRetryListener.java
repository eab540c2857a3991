package cn.com.fh21.qlove.ui.me.message;

import tr.xip.errorview.ErrorView;

class MessageDetailEmptyRetryListener implements ErrorView.RetryListener {

    final MessageDetailActivity outer;

    MessageDetailEmptyRetryListener(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void onRetry() {

        outer.hideErrorView();
        // Retry hides the error view, then starts over from loadNewestPage.
        outer.loadNewestPage();

    }
}
