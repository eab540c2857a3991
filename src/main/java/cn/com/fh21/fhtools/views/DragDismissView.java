/*
 * Draws a red filled circle centered in the view, reading its radius from currentRadius on every
 * draw.
 */
package cn.com.fh21.fhtools.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle of currentRadius in the middle of the view; DragDismissViewUpdateListener
 * animates the radius.
 */
public class DragDismissView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set from outside this class; a new value only shows after the view is invalidated.
     */
    int currentRadius;

    public DragDismissView(Context context) {
        this(context, null);
    }

    public DragDismissView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, currentRadius, paint);
    }
}
