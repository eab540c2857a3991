/*
 * Size math for decoding images. It picks a target size from a view or a fallback, and computes
 * integer sample sizes and float scales between a source and a target. A static initializer reads
 * the GL maximum texture size once, never below 2048, and computeMinSampleSize uses it to keep a
 * decoded bitmap under that limit.
 */
package com.app.imageutil;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.app.imageaware.ImageAware;

public final class ImageSizeUtils {
	private static final int		DEFAULT_MAX_SIZE	= 2048;	// 默认阀值

	private static ImageSize		maxBitmapSize;
	static{
		int[] maxTextureSize = new int[1];
		// If the query leaves 0 in the array, the 2048 floor applies; a larger GPU limit raises
		// both bounds.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxWidth = maxTextureSize[0];
		int maxHeight = maxTextureSize[0];
		maxWidth = Math.max(maxWidth, DEFAULT_MAX_SIZE);
		maxHeight = Math.max(maxHeight, DEFAULT_MAX_SIZE);
		maxBitmapSize = new ImageSize(maxWidth, maxHeight);
	}

	/**
	 * Defines target size for image depending on view parameters and
	 * configuration parameters
	 */
	public static ImageSize defineTargetSize(ImageAware imageAware, ImageSize maxImageSize){
		// Each dimension falls back separately. For example, a view of 0×300 with a max of 480×800
		// gives 480×300.
		int width = imageAware.getWidth();
		if (width <= 0){
			width = maxImageSize.getWidth();
		}

		int height = imageAware.getHeight();
		if (height <= 0){
			height = maxImageSize.getHeight();
		}

		return new ImageSize(width, height);
	}

	/**
	 * Computes sample size for down-sampling image from <b>srcSize</b> to
	 * <b>targetSize</b> depending on the scale type.
	 *
	 * @param powerOf2Scale
	 *            Whether <b>sampleSize</b> must be a power-of-2 scale
	 * @return Computed sample size
	 */
	public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
			boolean powerOf2Scale){
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		int scale = 1;
		// Target sizes must be positive, or these divisions throw ArithmeticException.
		int widthScale = srcWidth / targetWidth;
		int heightScale = srcHeight / targetHeight;
		switch (viewScaleType){
			case FIT_INSIDE:// 缩小
				if (powerOf2Scale){
					// Halves while either side is still at least double the target. For 1000×600
					// to 200×200 this goes 500×300 (2), then 250×150 (4), then stops, giving 4.
					while ((srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight)){
						srcWidth /= 2;
						srcHeight /= 2;
						scale *= 2;
					}
				}else{
					// Uses integer quotients: 1000/200=5 and 600/200=3, so this gives 5, and CROP
					// gives 3.
					scale = Math.max(widthScale, heightScale);
				}
				break;
			case CROP:// 裁剪
				if (powerOf2Scale){
					// Both sides must stay at least the target. The same 1000×600 to 200×200 stops
					// after 500×300, giving 2.
					while ((srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight)){
						srcWidth /= 2;
						srcHeight /= 2;
						scale *= 2;
					}
				}else{
					scale = Math.min(widthScale, heightScale);
				}
				break;
		}

		// A scale type matching neither case keeps 1. A source smaller than the target (quotient
		// 0) is raised to 1.
		return scale < 1 ? 1 : scale;
	}

	/**
	 * 计算使图片不超过最大位图尺寸所需的最小采样率
	 */
	public static int computeMinSampleSize(ImageSize srcSize){
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = maxBitmapSize.getWidth();
		int targetHeight = maxBitmapSize.getHeight();

		// Rounds up so any excess costs another step. For example, 5000×1000 against 2048 gives 3
		// and 1, so 3.
		int widthScale = (int) Math.ceil(srcWidth / (float) targetWidth);
		int heightScale = (int) Math.ceil(srcHeight / (float) targetHeight);
		return Math.max(widthScale, heightScale);
	}

	public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
			boolean stretch){
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float) srcHeight / targetHeight;

		// Fits the source aspect ratio into the target. For 1000×500 to 200×200, FIT_INSIDE (5 ≥
		// 2.5) makes the target 200×100, while CROP makes it 400×200.
		if (viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || viewScaleType == ViewScaleType.CROP
				&& widthScale < heightScale){
			targetHeight = (int) (srcHeight / widthScale);
		}else{
			targetWidth = (int) (srcWidth / heightScale);
		}

		float scale = 1;
		// Without stretch only a shrink counts: the examples above give 0.2 and 0.4, and a source
		// already inside the target keeps 1. With stretch, enlarging is allowed too.
		if ((!stretch && targetWidth < srcWidth && targetHeight < srcHeight)
				|| (stretch && targetWidth != srcWidth && targetHeight != srcHeight)){
			scale = (float) targetWidth / srcWidth;
		}

		return scale;
	}

	private ImageSizeUtils() {
	}
}
