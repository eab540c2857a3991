/*
 * Adapts an ImageView to ImageAware through a weak reference, so a pending load does not keep the
 * view alive. Width and height fall back from the laid-out size to the layout parameter, then to
 * the view's private max size read by reflection; 0 means none of these was usable. Once the view
 * is collected, sizes are 0, the scale type is null and the setters return false.
 */
package com.app.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ImageViewAware implements ImageAware{

	protected Reference<ImageView>	viewRef;
	/**
	 * When false, the measured size is skipped and only the layout params and max size are used.
	 */
	protected boolean checkActualSize;

	@Override
	public View getWrappedView(){
		return getImageView();
	}

	public ImageViewAware(ImageView imageView) {
		this(imageView, true);
	}

	public ImageViewAware(ImageView imageView, boolean checkActualSize) {
		viewRef = new WeakReference<ImageView>(imageView);
		this.checkActualSize = checkActualSize;
	}

	@Override
	public int getWidth(){
		ImageView imageView = viewRef.get();
		if (imageView != null){
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int width = 0;
			// 检查实际尺寸
			if (checkActualSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT){
				width = imageView.getWidth();
			}
			// 获取布局参数中的尺寸
			if (width <= 0 && params != null){
				width = params.width;
			}
			// imageView的最大尺寸
			if (width <= 0){
				// With WRAP_CONTENT and no positive max width, the result is 0.
				width = readIntField(imageView, "mMaxWidth");
			}
			return width;
		}
		return 0;
	}

	@Override
	public int getHeight(){
		ImageView imageView = viewRef.get();
		if (imageView != null){
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int height = 0;
			// Same three-step fallback as getWidth, using heights.
			if (checkActualSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT){
				height = imageView.getHeight();
			}
			if (height <= 0 && params != null){
				height = params.height;
			}
			if (height <= 0){
				height = readIntField(imageView, "mMaxHeight");
			}
			return height;
		}
		return 0;
	}

	@Override
	public ViewScaleType getScaleType(){
		ImageView imageView = viewRef.get();
		if (imageView != null){
			return ViewScaleType.fromImageView(imageView);
		}
		return null;
	}

	public ImageView getImageView(){
		return viewRef.get();
	}

	@Override
	public boolean isCollected(){
		return viewRef.get() == null;
	}

	@Override
	public int getId(){
		ImageView imageView = viewRef.get();
		// After collection the id switches to this wrapper's own hash, so it differs from the id
		// reported while the view was alive.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	/**
	 * Reads a private ImageView field by name. Any failure goes to L.e and gives 0, as does a
	 * non-positive value or Integer.MAX_VALUE.
	 */
	private static int readIntField(Object object, String name){
		try{
			// getDeclaredField looks only at ImageView itself, so a field declared in a subclass
			// is not found.
			Field field = ImageView.class.getDeclaredField(name);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE){
				return fieldValue;
			}
		}catch (Exception e){
			L.e(e);
		}
		return 0;
	}

	@Override
	public boolean setDrawable(Drawable drawable){
		ImageView imageView = viewRef.get();
		if (imageView != null){
			// This changes the view, so it belongs on the UI thread.
			imageView.setImageDrawable(drawable);
			return true;
		}
		return false;
	}

	@Override
	public boolean setBitmap(Bitmap bitmap){
		ImageView imageView = viewRef.get();
		if (imageView != null){
			imageView.setImageBitmap(bitmap);
			return true;
		}
		return false;
	}
}
