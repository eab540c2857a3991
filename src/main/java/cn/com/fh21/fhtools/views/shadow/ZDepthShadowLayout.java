package cn.com.fh21.fhtools.views.shadow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that casts a shadow of a chosen depth (its elevation). Without a background of its
 * own it is white, since a view casts a shadow only through its background.
 */
public class ZDepthShadowLayout extends FrameLayout {

    public ZDepthShadowLayout(Context context) {
        this(context, null);
    }

    public ZDepthShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public void changeZDepth(ZDepth zDepth) {
        setElevation(zDepth.elevationDp * getResources().getDisplayMetrics().density);
    }
}
