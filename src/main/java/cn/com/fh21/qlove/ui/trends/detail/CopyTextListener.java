/*
 * Copies a fixed text to the clipboard on click and then dismisses the exact PopupWindow handed to
 * its constructor, so the window it closes does not depend on any adapter field.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.fh21.fhtools.util.ClipboardUtils;

class CopyTextListener implements View.OnClickListener {
    final TrendsTabAdapter owner;
    final Context context;
    final String text;
    final PopupWindow popup;

    CopyTextListener(TrendsTabAdapter owner, Context context, String text, PopupWindow popup) {
        this.owner = owner;
        this.context = context;
        this.text = text;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copyText(context, text);
        popup.dismiss();
    }
}
