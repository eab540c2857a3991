/*
 * Closes the report popup when the cancel text or the area around the list is clicked. It also
 * clears the animation that TestActivity.showReportPopup started on its layout.
 */
package cn.com.fh21.qlove.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

class PopupCancelListener implements View.OnClickListener {
    final TestActivity activity;
    final PopupWindow window;
    final LinearLayout layout;


    PopupCancelListener(TestActivity activity,PopupWindow window,LinearLayout layout) {
        this.activity = activity;
        this.window = window;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        layout.clearAnimation();
    }
}
