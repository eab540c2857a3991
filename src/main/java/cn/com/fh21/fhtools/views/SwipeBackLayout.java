package cn.com.fh21.fhtools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a screen that can be swiped back. Its only user turns the gesture off
 * (setEnableGesture(false)), so it holds the flag and the listener and lays out like a FrameLayout.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface OnSwipeListener {
        /** fractionScreen: how far the screen is swiped (0..1); fractionEdge: past the edge zone. */
        void onSwipe(float fractionScreen, float fractionEdge);
    }

    boolean enableGesture = true;
    OnSwipeListener swipeListener;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void setSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }
}
