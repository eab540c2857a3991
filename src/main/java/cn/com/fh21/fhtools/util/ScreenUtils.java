/*
 * Reads the default display's pixel size for an activity and converts between dp, px and sp using
 * the resources' display metrics.
 */
package cn.com.fh21.fhtools.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸及单位换算
 *
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5, and 10 dp gives 15.5, truncated to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转sp
     */
    public static float pxToSp(float px, Context context) {
        // Not rounded: 30 px at scaledDensity 2 gives 15 sp; scaledDensity also includes the
        // user's font scale.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
