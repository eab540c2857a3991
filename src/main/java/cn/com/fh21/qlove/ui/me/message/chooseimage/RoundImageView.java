/*
 * Draws an ImageView clipped to a rounded rectangle. draw paints a white rounded mask into one
 * layer. It then renders the normal view into a second layer whose SRC_IN paint keeps only the
 * pixels over the mask. rect comes from layout, so nothing is clipped until the view has been laid
 * out.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class RoundImageView extends ImageView{
	
	private final RectF rect = new RectF();
	/**
	 * Starts as 10 density-independent units; initPaint scales it to pixels, so density 3 gives
	 * 30.
	 */
	private float radius = 10;
	private final Paint imagePaint = new Paint();
	private final Paint maskPaint = new Paint();

	
	public RoundImageView(Context context, AttributeSet attr){
		super(context, attr);
		initPaint();
		
	}
	
	public RoundImageView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint() {
		imagePaint.setAntiAlias(true);
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(0xffffffff);
		
		final DisplayMetrics density = getResources().getDisplayMetrics();
		radius *= density.density;
	}
	
	/**
	 * Takes pixels as given, without the density scaling that the default gets.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		final int w = getWidth();
		final int h = getHeight();
		rect.set(0, 0, w, h);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(rect, radius, radius, maskPaint);
		
		// When restored, this layer is composited with SRC_IN onto the mask, so the corners
		// outside the rounded shape stay empty.
		canvas.saveLayer(rect, imagePaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		canvas.restore();
	}

}
