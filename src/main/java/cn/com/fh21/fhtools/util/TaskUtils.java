/*
 * Returns this app's package name and the package of the top activity in the foremost task, as
 * ActivityManager reports it.
 */
package cn.com.fh21.fhtools.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用及任务栈信息
 *
 */
public class TaskUtils {

    /**
     * 本应用的包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 最前端任务的包名，取不到时返回null
     */
    public static String getTopPackageName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent; newer Android versions limit this list to
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        // An empty list, a null list or a missing top activity yields null.
        if (taskInfoList == null || taskInfoList.isEmpty() || taskInfoList.get(0).topActivity == null) {
            return null;
        }
        return taskInfoList.get(0).topActivity.getPackageName();
    }
}
