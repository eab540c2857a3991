/*
 * Makes the status bar translucent on KitKat and later and returns a SystemBarTintManager with
 * status bar tinting already enabled.
 */
package cn.com.fh21.fhtools.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 状态栏着色
 *
 */
public class TintHelper {

    /**
     * 使状态栏透明并返回着色管理器，调用方再设置颜色（setTintResource）
     */
    public SystemBarTintManager create(Activity activity) {
        // Older versions skip the flag, but a manager is still built and returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        return tintManager;
    }
}
