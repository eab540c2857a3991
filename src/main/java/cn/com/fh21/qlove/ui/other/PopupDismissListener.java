/*
 * Dismisses a popup window on click and stops any animation left on its layout; no callback is
 * invoked.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    final PopupWindow window;
    final LinearLayout layout;

    PopupDismissListener(PopupWindow window, LinearLayout layout) {
        this.window = window;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        layout.clearAnimation();
    }
}
