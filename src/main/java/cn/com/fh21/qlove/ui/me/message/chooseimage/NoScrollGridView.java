/*
 * A GridView that measures to its full height instead of scrolling, for places where all rows must
 * show at once.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView  extends GridView {
	
	public NoScrollGridView(Context context){
		super(context);
	}
	
	public NoScrollGridView(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height this large lets the grid size itself to all its rows. The shift keeps
		// the size within the bits MeasureSpec leaves after its two mode bits.
		int size = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, size);
	}
}
