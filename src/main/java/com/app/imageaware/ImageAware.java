package com.app.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Represents aware of some image.握住图片信息,ImageView,ImageSize等对象，然后填入图片
 */
public interface ImageAware{
	/**
	 * Returns width for image aware view.
	 */
	int getWidth();

	/**
	 * Returns height for image aware view.
	 */
	int getHeight();

	/**
	 * Returns scale type for image aware view.
	 */
	ViewScaleType getScaleType();

	/**
	 * Returns wrapped view
	 */
	View getWrappedView();

	/**
	 * Returns true if this aware was collected by GC
	 */
	boolean isCollected();

	/**
	 * Returns id for image aware view.
	 */
	int getId();

	/**
	 * Sets {@link Drawable} to wrapped view.
	 * 
	 * @return <b>true</> - if view is successfully filled; <b>false</b> - if
	 *         view was collected by GC before filling. Need to rerun loading
	 *         image task
	 */
	boolean setDrawable(Drawable drawable);

	/**
	 * Sets {@link Bitmap} to wrapped view.
	 * 
	 * @return <b>true</> - if view is successfully filled; <b>false</b> - if
	 *         view was collected by GC before filling. Need to rerun loading
	 *         image task
	 */
	boolean setBitmap(Bitmap bitmap);
}
