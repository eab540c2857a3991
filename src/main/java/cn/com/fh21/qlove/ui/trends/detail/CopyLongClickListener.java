package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;

import cn.com.fh21.fhtools.util.PopupUtils;

class CopyLongClickListener implements View.OnLongClickListener {
    final TrendsDetailActivity activity;

    CopyLongClickListener(TrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {

        // touchX and touchY hold the raw touch coordinates stored by
        // TouchPositionListener. Here they anchor the popup.
        PopupUtils.showCopyPopup(activity.context, view, activity.comeContent.getText().toString().trim(), activity.touchX, activity.touchY);

        // Returning false leaves the long press unconsumed, so other long-click handling still
        // runs.
        return false;
    }
}
