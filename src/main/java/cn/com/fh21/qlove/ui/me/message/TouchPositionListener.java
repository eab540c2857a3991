/*
 * Records the raw screen coordinates of each ACTION_DOWN in the adapter's touchX and touchY.
 * LongClickMenuListener later reads them to place the copy popup.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.MotionEvent;
import android.view.View;

/**
 * 监听手指触摸的位置， 以此设置“复制”弹窗的位置
 */
class TouchPositionListener implements View.OnTouchListener {

    final MessageDetailAdapter outer;

    TouchPositionListener(MessageDetailAdapter adapter) {
        outer = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                outer.touchX = (int) event.getRawX();
                outer.touchY = (int) event.getRawY();
                break;

        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal
        // long-click handling.
        return false;
    }
}
