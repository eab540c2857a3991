/*
 * Tracks each gesture in dispatchTouchEvent before the list sees it. A down picks the row under
 * the finger; if another row is open, the down closes it and the rest of that gesture is
 * swallowed. A move past the touch slop that is more horizontal than vertical becomes a swipe: the
 * list's own handling is cancelled and the row is dragged. On lift the row settles and is recorded
 * as the open one, while gestures that never become swipes reach the list unchanged. State lives
 * in fields between events, so it assumes the order down, moves, then up or cancel.
 */
package cn.com.fh21.fhtools.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows slide left under a horizontal swipe to show a menu of buttons (built by the
 * SwipeMenuCreator). A tap on a button reports the row position and the button index, then the
 * row closes. Only one row is open at a time; touching elsewhere closes it. Without a creator
 * (set before setAdapter) it is a plain ListView.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Package-private so SwipeMenuAdapter can fill menus with it. It must be set before
     * setAdapter, which is the only place the wrapping happens.
     */
    SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's scrollX at down, so dragging an already open row carries on from where its menu
     * stands.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * True when a down only closed the open row; every later event of that gesture is consumed.
     */
    private boolean swallowing;
    private SwipeMenuLayout touchView;
    /**
     * The row a swipe left open, closed by the next touch that is not on its menu.
     */
    private SwipeMenuLayout openView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no creator or a null adapter, the adapter goes to the list unwrapped.
        super.setAdapter((menuCreator == null || adapter == null) ? adapter : new SwipeMenuAdapter(adapter, this));
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        }
        layout.close();
        // Clears openView only when the clicked row is the tracked one.
        if (openView == layout) {
            openView = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallowing = false;
                // Off any row, pointToPosition returns -1, so the child index is negative and
                // getChildAt returns null. Headers, footers and unwrapped rows are not
                // SwipeMenuLayouts, so touchView is null for them too.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchView = (child instanceof SwipeMenuLayout) ? (SwipeMenuLayout) child : null;
                // The tracked row may have been closed elsewhere, for example by getView when it
                // was recycled; it is then no longer treated as open.
                if (openView != null && !openView.isOpen()) {
                    openView = null;
                }
                if (openView != null) {
                    // A touch on the open row's menu goes on to its buttons; any other touch
                    // only closes the open row.
                    boolean onMenu = touchView == openView && downX >= openView.getWidth() - openView.getScrollX();
                    if (!onMenu) {
                        openView.close();
                        openView = null;
                        swallowing = true;
                        // The down is consumed and never passed on, so the list sees none of this
                        // gesture.
                        return true;
                    }
                }
                startScroll = (touchView == null) ? 0 : touchView.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = ev.getX() - downX;
                // With a 16 px slop, dx -20 and dy 5 start a swipe; dx -20 and dy 30 stay an
                // ordinary list scroll.
                if (!swiping && touchView != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchView.position);
                    }
                    // The list stops its own press, click and scroll handling of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Dragging left makes dx negative, so the offset grows: from startScroll 0, dx
                    // -80 gives swipeTo(80).
                    touchView.swipeTo(startScroll - dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    touchView.settle();
                    // After settle the row is either fully open or closed, and only an open row is
                    // tracked.
                    openView = touchView.isOpen() ? touchView : null;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchView.position);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
