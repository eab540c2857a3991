/*
 * Click handler for the copy button in PopupUtils.showCopyPopupWithAction. It passes
 * showDataString to ClipboardUtils.copyText and then dismisses the popup it was given.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

final class CopyButtonListener implements View.OnClickListener {
    final Context context;
    final String showDataString;
    final PopupWindow popupWindow;

    CopyButtonListener(Context context, String showDataString, PopupWindow popupWindow) {
        this.context = context;
        this.showDataString = showDataString;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtils.copyText(context, showDataString);
        popupWindow.dismiss();
    }
}
