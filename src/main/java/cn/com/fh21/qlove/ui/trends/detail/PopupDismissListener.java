package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Closes the report popup and clears the slide-in animation on its inner layout.
 */
class PopupDismissListener implements View.OnClickListener {
    final ReportHelper owner;
    final PopupWindow window;
    final LinearLayout layout;

    PopupDismissListener(ReportHelper owner, PopupWindow window, LinearLayout layout) {
        this.owner = owner;
        this.window = window;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        layout.clearAnimation();
    }
}
