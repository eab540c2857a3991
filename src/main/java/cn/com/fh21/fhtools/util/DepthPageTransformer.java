package cn.com.fh21.fhtools.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 切换动画
 *
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * Smallest scale, reached at position 1. All instances share it because the field is static.
     */
    private static float minScale = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            // Pages are reused across positions, so scale and translation left over from the (0,1]
            // branch must be reset here.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);
            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);
            // Scale the page down (between minScale and 1)
            float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
            // At position 0.5 the page has alpha 0.5 and scale 0.875.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

}
