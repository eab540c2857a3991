/*
 * Debounces taps with one static timestamp shared by every caller, so a fast tap on one button
 * also blocks another.
 */
package cn.com.fh21.fhtools.util;

/**
 * 防止重复点击
 *
 */
public class ClickUtils {

    private static long lastClickTime;

    /**
     * 距上次有效点击不足500毫秒时返回true，否则记下这次点击的时间并返回false
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Blocked taps don't move the timestamp: taps at 0, 300 and 600 ms give false, true,
        // false.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
