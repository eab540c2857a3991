/*
 * Holds the look of one menu button. SwipeMenuLayout reads these fields only when it builds a row,
 * so changing them later does not touch rows that already exist.
 */
package cn.com.fh21.fhtools.views.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a width, a background, and an icon and/or a title.
 */
public class SwipeMenuItem {
    final Context context;
    /**
     * Used in pixels as the button's LayoutParams width; if left at 0, the button takes no width.
     */
    int width;
    Drawable background;
    Drawable icon;
    String title;
    /**
     * Applied only when above 0, as a pixel size; otherwise the TextView keeps its default size.
     */
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In pixels. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
