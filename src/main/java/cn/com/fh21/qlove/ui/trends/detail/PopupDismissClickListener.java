package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

class PopupDismissClickListener implements android.view.View.OnClickListener {
    final ReportHelper helper;
    final PopupWindow popWindow;
    final LinearLayout popupLayout;

    @Override
    public void onClick(View view) {
        popWindow.dismiss();
        popupLayout.clearAnimation();
    }

    PopupDismissClickListener(ReportHelper reporthelper, PopupWindow popupwindow, LinearLayout linearlayout) {
        helper = reporthelper;
        popWindow = popupwindow;
        popupLayout = linearlayout;
    }
}
