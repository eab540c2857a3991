/*
 * Puts plain text on the system clipboard, replacing what was there.
 */
package cn.com.fh21.fhtools.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具
 *
 */
public class ClipboardUtils {

    /**
     * 复制文本到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the text is set.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
