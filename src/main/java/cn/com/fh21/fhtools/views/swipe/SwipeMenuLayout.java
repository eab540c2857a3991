/*
 * Lays out one swipeable row: the content view fills the row's width, and the menu buttons sit in
 * a horizontal strip just past its right edge, out of view. Opening is done by scrolling the
 * layout with scrollTo, so scrollX is the only open state: 0 is closed, and the menu's measured
 * width is fully open. SwipeMenuListView calls swipeTo while the finger drags and settle when it
 * lifts. A button click calls back into the list with this row and the button's index.
 */
package cn.com.fh21.fhtools.views.swipe;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a SwipeMenuListView: the adapter's row view at full width, with the menu laid out to
 * its right. Swiping scrolls the whole layout left, which brings the menu into view.
 */
class SwipeMenuLayout extends ViewGroup {
    final SwipeMenuListView listView;
    final SwipeMenu menu;
    final LinearLayout menuView;
    View contentView;
    /**
     * SwipeMenuAdapter sets this on every getView; the list passes it to its listeners.
     */
    int position;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        this.contentView = contentView;
        addView(contentView);

        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            // The loop index becomes the index reported on click, so it matches the item's place
            // in menu.items.
            menuView.addView(createItemView(menu.items.get(i), i));
        }
        addView(menuView);
    }

    private View createItemView(SwipeMenuItem item, final int index) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        // The MATCH_PARENT height fills the menu strip, which onMeasure sets exactly to the
        // content's height.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
        itemView.setBackgroundDrawable(item.background);
        if (item.icon != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(item.icon);
            itemView.addView(iconView);
        }
        if (item.title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(item.title);
            titleView.setGravity(Gravity.CENTER);
            if (item.titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.titleSize);
            }
            titleView.setTextColor(item.titleColor);
            itemView.addView(titleView);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.onMenuItemClick(SwipeMenuLayout.this, index);
            }
        });
        return itemView;
    }

    void setContentView(View view) {
        // The adapter may return the same view it was given, and adding a view that already has
        // this parent would throw. Adding at index 0 keeps the content ahead of the menu.
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(view, 0);
        }
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    /** Shows the menu this far (0 = closed, getMenuWidth() = fully open). */
    void swipeTo(float offset) {
        // Clamps the offset to 0..menu width; with a 200 px menu, 250 scrolls to 200 and -30
        // scrolls to 0.
        scrollTo((int) Math.max(0, Math.min(getMenuWidth(), offset)), 0);
    }

    boolean isOpen() {
        // Any partial opening counts as open.
        return getScrollX() > 0;
    }

    /** After the finger is lifted: open fully when more than half is shown, else close. */
    void settle() {
        // With a 200 px menu, scrollX 120 gives 240 > 200, so the row opens to 200; scrollX 100
        // gives exactly 200, so it closes.
        swipeTo(getScrollX() * 2 > getMenuWidth() ? getMenuWidth() : 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // A fixed pixel height in the content's layout params overrides the list's spec;
        // MATCH_PARENT, WRAP_CONTENT or missing params (lp.height below 0 or null) use the list's
        // spec.
        int heightSpec = (lp != null && lp.height >= 0)
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec;
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = contentView.getMeasuredHeight();
        // With an unspecified width, the menu measures to the sum of its buttons' widths, which
        // getMenuWidth returns; its height is forced to the content's.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        contentView.layout(0, 0, width, height);
        // The menu starts at x = width, so it shows only once scrollX is above 0.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }
}
