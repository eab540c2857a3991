package cn.com.fh21.qlove.ui.other;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the start button only when swiping into the final page.
 */
class LauncherPageChangeListener implements ViewPager.OnPageChangeListener {

    final LauncherActivity activity;
    final float threshold;

    LauncherPageChangeListener(LauncherActivity activity,
            float threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fade the start button in while scrolling from the second-to-last page to the last one
        if (position == activity.pageViews.size() - 2 && positionOffset > 0.3) {
            // Between offset 0.3 and the threshold the button is hidden, and past the threshold it
            // is shown. Below 0.3 visibility is left as it was.
            if (positionOffset < threshold) {
                activity.startButton.setVisibility(View.GONE);
            } else {
                activity.startButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Once a page settles, the button is shown only on the last page.
        if (position == activity.pageViews.size() - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.startButton.setVisibility(View.GONE);
        }
    }

}
