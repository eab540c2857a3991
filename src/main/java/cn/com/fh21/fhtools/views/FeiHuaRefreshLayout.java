package cn.com.fh21.fhtools.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import cn.com.fh21.fhtools.R;

/**
 * Pull down to refresh (SwipeRefreshLayout) plus pull up to load more: when the list shows its last
 * item and the user drags up, a "loading" footer is added to the list and OnLoadListener.onLoad is
 * called once, until the caller ends it with setLoading(false). The list's OnScrollListener stays
 * free for the caller.
 */
public class FeiHuaRefreshLayout extends SwipeRefreshLayout {

    /** Told when the user pulls up at the end of the list. */
    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private ListView listView;
    private View footerView;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private int downY;
    private int lastY;

    public FeiHuaRefreshLayout(Context context) {
        this(context, null);
    }

    public FeiHuaRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = LayoutInflater.from(context).inflate(R.layout.refresh_footer, null, false);
    }

    /** The list whose end starts a load (a ListView, ExpandableListView or SwipeMenuListView). */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    /** Shows (true) or removes (false) the footer; a load can start again only after false. */
    public void setLoading(boolean loading) {
        if (listView != null && loading != this.loading) {
            if (loading) {
                listView.addFooterView(footerView, null, false);
            } else {
                listView.removeFooterView(footerView);
            }
        }
        this.loading = loading;
        if (!loading) {
            downY = 0;
            lastY = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    setLoading(true);
                    onLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        return onLoadListener != null && !loading && !isRefreshing() && listView != null
                && listView.getAdapter() != null && listView.getAdapter().getCount() > 0
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                && downY - lastY >= touchSlop;
    }
}
