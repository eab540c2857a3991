/*
 * Click handler set on the whole content view in PopupUtils.showCopyPopup. It passes
 * showDataString to ClipboardUtils.copyText and then dismisses the popup, the same steps as
 * CopyButtonListener.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

final class CopyClickListener implements View.OnClickListener {
    final Context context;
    final String showDataString;
    final PopupWindow popupWindow;

    CopyClickListener(Context context, String showDataString, PopupWindow popupWindow) {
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
