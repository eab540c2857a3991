/*
 * ImageAware with no view behind it. It reports a fixed size and scale type and is never
 * collected. It accepts drawables and bitmaps without doing anything, so a load finishes as if the
 * image were displayed.
 */
package com.app.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public class NonViewAware implements ImageAware{

	protected final String key;
	/**
	 * Must be non-null, since getWidth and getHeight read it directly.
	 */
	protected final ImageSize size;
	protected final ViewScaleType	scaleType;

	public NonViewAware(ImageSize imageSize, ViewScaleType scaleType) {
		this(null, imageSize, scaleType);
	}

	public NonViewAware(String key, ImageSize imageSize, ViewScaleType scaleType) {
		this.key = key;
		this.size = imageSize;
		this.scaleType = scaleType;
	}

	@Override
	public int getWidth(){
		return size.getWidth();
	}

	@Override
	public int getHeight(){
		return size.getHeight();
	}

	@Override
	public ViewScaleType getScaleType(){
		return scaleType;
	}

	@Override
	public View getWrappedView(){
		return null;
	}

	@Override
	public boolean isCollected(){
		return false;
	}

	/**
	 * Two instances with the same non-empty key report the same id.
	 */
	@Override
	public int getId(){
		// 如果key无效，返回NonViewAware的hashCode值
		return TextUtils.isEmpty(key) ? super.hashCode() : key.hashCode();
	}

	@Override
	public boolean setDrawable(Drawable drawable){
		// Returning true tells the caller the image was taken, so no reload is needed.
		return true;
	}

	@Override
	public boolean setBitmap(Bitmap bitmap){
		return true;
	}
}
