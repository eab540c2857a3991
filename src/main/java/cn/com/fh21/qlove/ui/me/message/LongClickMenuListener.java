/*
 * On a long press of a message, shows a copy popup for the text stored at construction, placed at
 * the last touch point the adapter recorded.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.View;

import cn.com.fh21.fhtools.util.PopupUtils;

/**
 * 长点击消息显示"复制"菜单项
 * <p/>
 */
class LongClickMenuListener implements View.OnLongClickListener {

    final MessageDetailAdapter outer;
    final String content;

    LongClickMenuListener(MessageDetailAdapter adapter, String text) {
        outer = adapter;
        content = text;
    }

    @Override
    public boolean onLongClick(View v) {

        // touchX and touchY are raw screen coordinates that TouchPositionListener writes on
        // ACTION_DOWN, so they belong to the press that started this long click.
        PopupUtils.showCopyPopup(outer.context, v, content, outer.touchX, outer.touchY);

        // Returning false leaves the long click unconsumed.
        return false;
    }
}
