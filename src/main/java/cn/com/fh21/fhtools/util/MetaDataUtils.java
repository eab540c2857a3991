/*
 * Reads a string value from the manifest meta-data of the app itself or of a given activity,
 * service or receiver. Each method asks PackageManager for that component's info with
 * GET_META_DATA and looks the key up in its metaData bundle. A component that cannot be found
 * throws NameNotFoundException to the caller. A key that is absent or is not a string gives null.
 */
package cn.com.fh21.fhtools.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * MetaData数据读取工具
 *
 */
public class MetaDataUtils {

    public static String getAppMetaData(Context ctx, String key) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(TaskUtils.getPackageName(ctx),
                        PackageManager.GET_META_DATA);
        // metaData is null when the component declares no meta-data at all, and getString would
        // then throw a NullPointerException; the same holds for the three methods below.
        return applicationInfo.metaData.getString(key);
    }

    public static String getActivityMetaData(Context ctx, ComponentName cn, String key) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = ctx.getPackageManager();
        ActivityInfo ai = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
        return ai.metaData.getString(key);
    }

    public static String getServiceMetaData(Context ctx, ComponentName cn, String key) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = ctx.getPackageManager();
        ServiceInfo si = packageManager.getServiceInfo(cn, PackageManager.GET_META_DATA);
        return si.metaData.getString(key);
    }

    public static String getReceiverMetaData(Context ctx, ComponentName cn, String key) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = ctx.getPackageManager();
        ActivityInfo ai = packageManager.getReceiverInfo(cn, PackageManager.GET_META_DATA);
        return ai.metaData.getString(key);
    }
}
