/*
 * Closes the feedback screen; posted after a successful submission when the user is not logged in.
 */
package cn.com.fh21.qlove.ui.me.feedback;

class FinishFeedBackRunnable implements Runnable {
    final FeedBackActivity activity;

    FinishFeedBackRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
