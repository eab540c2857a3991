/*
 * Reads device identifiers and foreground state from Android system services. getDeviceInfoJson
 * builds a JSON string holding the Wi-Fi MAC and a device_id. The device_id falls back from the
 * telephony device ID to that MAC, then to ANDROID_ID. getWifiMacAddress reads the MAC a different
 * way, from the wlan0 sysfs file through a shell process.
 */
package cn.com.fh21.fhtools.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取设备相关参数
 *
 */
public class DeviceUtils {
    /**
     * 获取设备的识别码
     *
     * @return String 设备ID
     */
    public static String getDeviceId(Context context) {
        // Unlike getDeviceInfoJson, this does not catch a SecurityException from getDeviceId, so
        // it reaches the caller.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    /**
     * 判断APP是否在最前端
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, and its top activity's package is
        // compared with one fixed package name. An empty list would make get(0) throw.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
        String packageName = taskInfo.topActivity.getPackageName();
        if (null != packageName && packageName.equals("cn.com.fh21.qlove")) {
            return true;
        }
        return false;
    }

    public static String getWifiMacAddress() {
        String cmd = "cat /sys/class/net/wlan0/address ";
        String macSerial = null;
        String str = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            // Runs cat as a child process and keeps only the first line of output, trimmed. It
            // returns null if nothing is printed or if exec or reading throws. The finally block
            // closes the reader and destroys the process in every case.
            pp = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return macSerial;
    }

    /**
     * 获取设备的标示
     */
    public static String getDeviceInfoJson(Context context) {
        // Any exception other than the inner SecurityException, such as a JSON error, makes the
        // method return null instead of a string.
        try {
            JSONObject pdata = new JSONObject();
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try {
                deviceId = phone.getDeviceId();
            } catch (SecurityException se) {
                se.printStackTrace();
            }
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            pdata.put("mac", mac);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            pdata.put("device_id", deviceId);
            return pdata.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

}
