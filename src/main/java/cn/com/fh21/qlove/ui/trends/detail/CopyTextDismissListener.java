/*
 * Copies a fixed text to the clipboard when its view is clicked, then closes whatever popup is
 * currently stored in the adapter's shared popup field, not a window passed in.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.view.View;

import cn.com.fh21.fhtools.util.ClipboardUtils;

class CopyTextDismissListener implements View.OnClickListener {
    final TrendsTabAdapter owner;
    final Context context;
    final String text;

    CopyTextDismissListener(TrendsTabAdapter owner, Context context, String text) {
        this.owner = owner;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copyText(context, text);
        owner.popup.dismiss();
    }
}
