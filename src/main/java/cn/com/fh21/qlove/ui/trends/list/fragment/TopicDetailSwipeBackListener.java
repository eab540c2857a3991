/*
 * Mirrors a swipe-back gesture on the progress bar: progress is the bar's max times the screen
 * fraction, truncated, so a max of 100 at 0.456 gives 45.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.views.SwipeBackLayout;

class TopicDetailSwipeBackListener implements SwipeBackLayout.OnSwipeListener {

    final TopicDetailActivity activity;

    TopicDetailSwipeBackListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipe(float fractionScreen, float fractionEdge) {
        activity.progressBar.setProgress((int) (activity.progressBar.getMax() * fractionScreen));
    }

}
