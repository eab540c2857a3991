/*
 * Reads this app's own package record and turns its version name and code into strings, with "" or
 * "0" when the package lookup fails.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppInfoUtils {

    /**
     * Flags 0 asks for the basic record only; both getters go through this and catch its
     * NameNotFoundException.
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 版本名, 取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = getPackageInfo(context).versionName;
            // A package with no version name set also gives "".
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本号 (十进制文本), 取不到时为 "0"
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(getPackageInfo(context).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
