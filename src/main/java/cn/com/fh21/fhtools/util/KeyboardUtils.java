/*
 * Shows or hides the soft keyboard for a view. Both methods fetch the InputMethodManager from the
 * given context and store it in the shared static field before using it.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘辅助类
 *
 */
public class KeyboardUtils {
    
    static private InputMethodManager inputMethodManager;

    /**
     * 显示键盘
     */
    public static void showKeyboard(Context ctx, View v) {
        inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If showSoftInput reports that it did not show the keyboard, toggleSoftInput is used to
        // force it on instead.
        if (!inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED)) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context ctx, View v) {
        inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
