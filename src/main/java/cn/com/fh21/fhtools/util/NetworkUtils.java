/*
 * Reports whether the system's active network exists and is connected.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 *
 */
public class NetworkUtils {

    /**
     * 判断当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }
}
