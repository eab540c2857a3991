/*
 * Turns Unix timestamp strings counted in seconds into display text, either relative to now or in
 * fixed patterns; each call builds a new formatter.
 */
package cn.com.fh21.fhtools.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具，参数均为以秒计的时间戳字符串
 *
 */
public class DateUtils {

    /**
     * 相对时间：刚刚、N分钟前、N小时前，一天以上显示日期
     */
    public static String formatRelativeTime(String seconds) {
        // Non-numeric input makes parseLong throw NumberFormatException.
        long time = Long.parseLong(seconds) * 1000;
        // Example: a time 7,200 s old gives 2小时前 and one 59 s old gives 刚刚; a future time gives a
        // negative diff, so it also shows 刚刚.
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        }
        // From one day old on, only the date is shown.
        return format(time, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTimeSeconds(String seconds) {
        return format(Long.parseLong(seconds) * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(String seconds) {
        return format(Long.parseLong(seconds) * 1000, "yyyy-MM-dd");
    }

    /**
     * MM-dd HH:mm
     */
    public static String formatTime(String seconds) {
        return format(Long.parseLong(seconds) * 1000, "MM-dd HH:mm");
    }

    private static String format(long millis, String pattern) {
        // The formatter uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
