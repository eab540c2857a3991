package cn.com.fh21.qlove.ui.me.message;

import tr.xip.errorview.ErrorView;

class MessageDetailErrorRetryListener implements ErrorView.RetryListener {

    final MessageDetailActivity outer;

    MessageDetailErrorRetryListener(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void onRetry() {

        // Retry hides the error view, then starts over from loadNewestPage.
        outer.hideErrorView();
        outer.loadNewestPage();

    }
}
