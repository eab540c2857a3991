package cn.com.fh21.qlove.ui.trends.detail;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {
    final TrendsDetailActivity activity;

    TouchPositionListener(TrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Raw screen coordinates go into touchX and touchY, which the copy popup later reads as
            // its anchor.
            case MotionEvent.ACTION_DOWN:
                activity.touchX = (int) motionEvent.getRawX();
                activity.touchY = (int) motionEvent.getRawY();
        }
        // Returning false lets the touch continue to the view's own handling, including long-click
        // detection.
        return false;
    }
}
