package cn.com.fh21.fhtools.config;

import android.os.Environment;

import com.android.volley.config.QLoveConfig;

/**
 * 应用配置: 日志、存储目录、渠道
 */
public class AppConfig {

    /** 是否打印日志 */
    public static boolean debugMode = !QLoveConfig.isOnLine;

    public static String logTag = "qlove";

    /** 根目录, 拍照和裁剪的图片放在这里 */
    public static String rootDir = Environment.getExternalStorageDirectory() + "/xingqu";

    /** 日志目录 */
    public static String logDir = rootDir + "/log";

    /** 保存图片的目录 (末尾没有 "/") */
    public static String picDir = rootDir + "/tupian";

    /** 渠道, 请求参数 market */
    public static String channelKey = "qlove";

    /** 应用标识, 请求参数 appid */
    public static String appDirName = "xingqu";
}
