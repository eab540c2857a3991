package cn.com.fh21.fhtools.views.scrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that its screen scrolls (scrollTo) to keep the input row above the soft keyboard.
 */
public class ScrollLayoutView extends LinearLayout {

    public ScrollLayoutView(Context context) {
        super(context);
    }

    public ScrollLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
