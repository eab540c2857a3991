/*
 * Records the screen coordinates of each press-down on the adapter so a later long-press menu can
 * open there; returning false leaves the event to the view's other handlers.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener2 implements View.OnTouchListener {
    final TrendsTabAdapter owner;

    TouchPositionListener2(TrendsTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchX = (int) event.getRawX();
                owner.touchY = (int) event.getRawY();
                break;
        }

        return false;
    }
}
