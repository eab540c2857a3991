/*
 * setProgress clamps the target to 0..max and animates from the value shown now over 200 ms.
 * CircleProgressBarUpdateListener feeds each frame back through updateProgress, which stores the
 * value and redraws. onDraw paints a light gray full ring, then a colored arc from the top sized
 * by progress.
 */
package cn.com.fh21.fhtools.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0..getMax()). setProgress moves the
 * fill there with a short animation.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 3 dp in pixels; both the paint width and the oval inset in onDraw use it.
     */
    private final float strokeWidth;
    private int max = 100;
    private int progress;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        if (animator != null) {
            // Cancelling the running animation and starting from this.progress, the value shown
            // now, keeps the fill from jumping.
            animator.cancel();
        }
        // Example: with max 100, setProgress(150) animates to 100 and setProgress(-5) to 0.
        animator = ValueAnimator.ofInt(this.progress, Math.max(0, Math.min(max, progress)));
        animator.setDuration(200);
        animator.addUpdateListener(new CircleProgressBarUpdateListener(this));
        animator.start();
    }

    /** One animation step: shows this progress now. */
    void updateProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centered on its path, so insetting the oval by half the stroke keeps the
        // ring inside the padding box.
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xF0, 0x60, 0x60));
        // -90 degrees is the top; progress 25 of 100 sweeps 360 × 25 / 100 = 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
