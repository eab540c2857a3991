/*
 * Draws a crop overlay: a dark shade around a centred crop area with a white outline, round for
 * MODE_CIRCLE and square for any other mode. The area's width is the view width minus padding on
 * both sides, and padding comes from the layout attributes read in the constructor. mode is
 * static, so setMode changes the shape of every ClipView at once.
 */
package cn.com.fh21.qlove.ui.me.personal_website.clipingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.fh21.qlove.R;

public class ClipView extends View {
	public int padding; // 需要裁剪的边界距离边框的边距，即有多宽的白边
	public static int mode = 0; // 裁剪的样式，默认为圆形
	public static final int MODE_CIRCLE = 0; // 当前为圆形
	public static final int MODE_RECT = 1; // 当前为长方形
	public static final int MODE_CUSTOM = 2; // 当前为自定义长度的

	private Context context;
	public static final int MODE_RECT_FRAME = 1;
	private Paint paint;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
		if (mode == MODE_CIRCLE) {

			// Example: width 1080 and padding 86 give a radius of (1080 - 172) / 2 = 454 px.
			int radius = (width - padding * 2) / 2;
			// 画阴影区域
			paint.setColor(0xcc000000);
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(height);

			// The shade is one thick ring. Its stroke is as wide as the view is tall and its
			// radius is height / 2 + radius, so the inner edge sits exactly on the crop circle and
			// the stroke spreads outward.
			canvas.drawCircle(width / 2, height / 2, height / 2 + radius, paint);

			// reset() sets the style back to fill, so the next circle tints the crop area before
			// the white stroke outlines it.
			paint.reset();
			// 画半透明圆形区域
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setColor(0x4c000000);
			paint.setStrokeWidth(2);
			canvas.drawCircle(width / 2, height / 2, radius, paint);

			paint.setColor(0xffffffff);
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			canvas.drawCircle(width / 2, height / 2, radius, paint);

		} else {
			// modle类型为方形的组件
			int lengthandwidth = width - padding * 2;
			// 画阴影区
			paint.setColor(0xaa000000);
			// 上方阴影区域
			canvas.drawRect(0, 0, width, (height - lengthandwidth) / 2, paint);
			// 下方阴影区域
			canvas.drawRect(0, (height + lengthandwidth) / 2, width, height,
					paint);
			// 左边
			canvas.drawRect(0, (height - lengthandwidth) / 2, padding,
					(height + lengthandwidth) / 2, paint);
			// 右边
			canvas.drawRect(padding + lengthandwidth, (height - lengthandwidth)
					/ 2, width, (height + lengthandwidth) / 2, paint);

			// 画框
			paint.setColor(0xffffffff);
			paint.setStrokeWidth(2);
			// The square is centred vertically. With width 1080, height 1920 and padding 86, the
			// side is 908, so the frame spans y 506 to 1414 and x 86 to 994.
			canvas.drawLine(padding, (height - lengthandwidth) / 2, width
					- padding, (height - lengthandwidth) / 2, paint);
			canvas.drawLine(padding, (height + lengthandwidth) / 2, width
					- padding, (height + lengthandwidth) / 2, paint);
			canvas.drawLine(padding, (height - lengthandwidth) / 2, padding,
					(height + lengthandwidth) / 2, paint);
			canvas.drawLine(width - padding, (height - lengthandwidth) / 2,
					width - padding, (height + lengthandwidth) / 2, paint);
		}
	}

	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 86 dp at density 3 gives 258.
		return (int) (dp * scale + 0.5f);
	}

	public ClipView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ClipView, defStyle, 0);
		// Only attributes set in the layout are visited, so without the one at index 0, padding
		// keeps its default of 0.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case 0:
				padding = a.getDimensionPixelSize(attr, (int) TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86f,
								context.getResources().getDisplayMetrics()));
				break;
			default:
				break;
			}
		}
		a.recycle();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
