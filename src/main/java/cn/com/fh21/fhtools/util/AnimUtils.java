/*
 * Plays a one-shot horizontal slide on a view, with its length scaled by a caller factor, and
 * leaves the view drawn at the end point.
 */
package cn.com.fh21.fhtools.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 *
 */
public class AnimUtils {

    private static final long DURATION = 200;

    /**
     * 水平平移view，从fromX到toX，停在终点；durationFactor乘以基本时长
     */
    public static void slideOutHorizontal(View view, int fromX, int toX, int durationFactor) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        // A factor of 3 gives 3 × 200 = 600 ms.
        animation.setDuration(DURATION * durationFactor);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
