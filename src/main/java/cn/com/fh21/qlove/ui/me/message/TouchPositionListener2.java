/*
 * Records the raw screen coordinates of each touch-down on the adapter, so the copy popup can
 * later appear where the finger pressed.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener2 implements View.OnTouchListener {
    final MessageDetailAdapter adapter;

    TouchPositionListener2(MessageDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                adapter.touchX = (int) motionEvent.getRawX();
                adapter.touchY = (int) motionEvent.getRawY();
                break;
        }
        // Returning false lets the touch go on to the view's normal click and long-click handling.
        return false;
    }
}
