/*
 * Writes Android log lines prefixed with the location of the calling code, and can also dump the
 * current call chain. Every public method does nothing unless AppConfig.debugMode is true. Each
 * message method takes its caller's stack frame from getCallerElement and formats it with
 * formatElement. It then appends '>' and the message and logs the result at the matching level,
 * under AppConfig.logTag or a given tag. Because the frame indexes are fixed, these methods must
 * be called directly from app code, not through another helper.
 */
package cn.com.fh21.fhtools.util;

import android.util.Log;

import cn.com.fh21.fhtools.config.AppConfig;

/**
 * 日志打印工具(含详细代码位置信息)
 *
 *
 * 示例:
 * AppLogger.debug("I am here!!!");
 *
 * 输出:
 *          logTag:类名.方法名:行号>I am here!!!
 */
public class AppLogger {

    /**
     * The four fields are tag, fully qualified class name, method name and line number, giving for
     * example "logTag:com.x.Foo.bar:42".
     */
    private static final String LOG_FORMAT = "%s:%s.%s:%d";

    /**
     * Index 4 is the frame of the code that called the public logging method. This holds only
     * because this helper is called directly from that method; the lower indexes hold the
     * stack-walking calls, this method and the logging method. Adding one more call layer in
     * between would report that layer instead.
     */
    private static StackTraceElement getCallerElement() {
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        return element;
    }

    public static void logCallerLocation() {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.d(AppConfig.logTag, formatElement(element));
        }
    }

    private static String formatElement(StackTraceElement element) {
        return String.format(LOG_FORMAT, AppConfig.logTag,
                element.getClassName(), element.getMethodName(),
                element.getLineNumber());
    }

    public static void logErrorStackTrace() {
        if (AppConfig.debugMode) {
            logStackTrace(AppConfig.logTag, Log.ERROR);
        }
    }

    /**
     * Logs the frame at index 4 on its own line, then every deeper frame from index 5 to the
     * bottom on one line. These offsets are fixed, so calling this directly starts one frame
     * further from the caller than going through logErrorStackTrace.
     */
    public static void logStackTrace(String tag, int logLevel) {
        if (AppConfig.debugMode) {
            StackTraceElement[] eleStack = Thread.currentThread()
                    .getStackTrace();
            Log.println(logLevel, tag, eleStack[4].toString());
            int index = 5;
            StringBuilder sb = new StringBuilder();
            String lastFileName = null;
            while (index < eleStack.length) {
                // The file name, without ".java", is written only when it differs from the
                // previous frame's, and nothing separates it from the method name. For example,
                // frames A.java foo:10, A.java bar:20 and B.java baz:5 give
                // "Afoo:10->bar:20->Bbaz:5->".
                String curFileName = eleStack[index].getFileName();
                int dotJavaPos = curFileName.indexOf(".java");
                if (dotJavaPos >= 0) {
                    curFileName = curFileName.substring(0, dotJavaPos);
                }
                if (lastFileName == null || !lastFileName.equals(curFileName)) {
                    sb.append(curFileName);
                }
                sb.append("").append(eleStack[index].getMethodName())
                        .append(":").append(eleStack[index].getLineNumber())
                        .append("->");
                lastFileName = curFileName;
                index++;
            }
            Log.println(logLevel, tag, sb.toString());
        }
    }

    /**
     * The WithTag variants log under the given tag, but formatElement still puts AppConfig.logTag
     * at the start of the location prefix.
     */
    public static void debugWithTag(String tag, String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.d(tag, formatElement(element) + ">" + message);
        }
    }

    public static void debug(String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.d(AppConfig.logTag,
                    formatElement(element) + ">" + message);
        }
    }

    public static void infoWithTag(String tag, String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.i(tag, formatElement(element) + ">" + message);
        }

    }

    public static void info(String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.i(AppConfig.logTag,
                    formatElement(element) + ">" + message);
        }
    }

    public static void warnWithTag(String tag, String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.w(tag, formatElement(element) + ">" + message);
        }
    }

    public static void warn(String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.w(AppConfig.logTag,
                    formatElement(element) + ">" + message);
        }
    }

    public static void errorWithTag(String tag, String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.e(tag, formatElement(element) + ">" + message);
        }
    }

    public static void error(String message) {
        if (AppConfig.debugMode) {
            StackTraceElement element = getCallerElement();
            Log.e(AppConfig.logTag,
                    formatElement(element) + ">" + message);
        }
    }
}
