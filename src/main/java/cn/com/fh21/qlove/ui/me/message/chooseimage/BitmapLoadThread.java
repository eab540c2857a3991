/*
 * Decodes one image off the calling thread for BitmapCache.displayImage and caches it under the
 * cache key. It then posts a CallbackRunnable to the cache's handler, so the callback runs on that
 * handler's thread.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

//图片读取处理
class BitmapLoadThread extends Thread {

	/**
	 * Written on this thread and read by CallbackRunnable after the post.
	 */
	Bitmap bitmap;
	final BitmapCache cache;
	final boolean fromFile;
	final String filePath;
	final String url;
	final String cacheKey;
	final BitmapCache.ImageLoadCallback callback;
	final ImageView view;

	BitmapLoadThread(BitmapCache cache, boolean fromFile, String filePath,
			String url, String cacheKey,
			BitmapCache.ImageLoadCallback callback, ImageView view) {
		this.cache = cache;
		this.fromFile = fromFile;
		this.filePath = filePath;
		this.url = url;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.view = view;
	}

	public void run() {
		try {
			// fromFile is set when a thumbnail path exists. That thumbnail is decoded at full
			// size, and a failed decode falls back to the sampled source file in url.
			if (fromFile) {
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null) {
					bitmap = cache.decodeSampledFile(url);
				}
			} else {
				bitmap = cache.decodeSampledFile(url);
			}
		} catch (Exception e) {
		}

		// Any exception, such as a missing file, leaves bitmap null, and a null result is replaced
		// here before caching.
		if (bitmap == null) {
			bitmap = mShowPicActivity.defaultBitmap;
		}
		cache.cacheBitmap(cacheKey, bitmap);
		if (callback != null) {
			cache.mHandler.post(new CallbackRunnable(this));
		}
	}
}
