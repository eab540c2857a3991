/*
 * On long press, shows a copy popup for the bound message text at the adapter's last recorded raw
 * touch coordinates.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.View;

import cn.com.fh21.fhtools.util.PopupUtils;

class LongClickMenuListener2 implements View.OnLongClickListener {
    final MessageDetailAdapter adapter;
    final String content;

    LongClickMenuListener2(MessageDetailAdapter adapter, String content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public boolean onLongClick(View view) {
        PopupUtils.showCopyPopup(adapter.context, view, content, adapter.touchX, adapter.touchY);
        // Returning false leaves the long click unconsumed, so other handling of the event can
        // still run.
        return false;
    }
}
