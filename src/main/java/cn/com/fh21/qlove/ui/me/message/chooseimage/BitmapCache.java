/*
 * Shows image files in ImageViews through a map from path keys to soft references to bitmaps,
 * decoding each miss on a new BitmapLoadThread. displayImage picks the key and serves a live
 * cached bitmap at once; otherwise it blanks the view and starts the thread. The thread decodes
 * with decodeSampledFile, stores the result through cacheBitmap and posts the callback to
 * mHandler. Soft references let the VM reclaim bitmaps under memory pressure, and the next request
 * for a reclaimed key decodes the file again.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache extends Activity{
	
	/**
	 * Bound to the looper of the thread that constructs this object; the adapters construct it in
	 * their own constructors, and loader threads post their callbacks through it.
	 */
	public Handler mHandler = new Handler();
	public final String tag = getClass().getSimpleName();
	/**
	 * Written from loader threads and read in displayImage, hence a concurrent map.
	 */
	private ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	
	public interface ImageLoadCallback {
		public void onImageLoaded(ImageView iv, Bitmap bitmap, Object... params);
	}

	public void cacheBitmap(String key, Bitmap bm) {
		// ConcurrentHashMap rejects null keys and values, so this guard is what keeps put from
		// throwing; empty keys are skipped too.
		if (TextUtils.isEmpty(key) || bm == null)
			return;
		softCache.put(key, new SoftReference<Bitmap>(bm));
	}

	//进行图片展示
	public void displayImage(ImageView iv, String thumbPath, String sourcePath, final ImageLoadCallback callback) {
		String filename;
		String path = null;
		boolean isThumbPath = false;
		// When both paths are empty nothing happens, and the view is not cleared.
		if (!TextUtils.isEmpty(thumbPath) || !TextUtils.isEmpty(sourcePath)) {
			//优先使用略图，略图没有才使用原图
			if (!TextUtils.isEmpty(thumbPath)) {
				filename = thumbPath;
				isThumbPath = true;
			} else if (!TextUtils.isEmpty(sourcePath)) {
				path = sourcePath;
				filename = path;
			} else {
				return;
			}
			//如果在缓存中，直接使用
			if (softCache.containsKey(filename)) {
				SoftReference<Bitmap> ref = softCache.get(filename);
				Bitmap bm = ref.get();
				// A reference the VM has cleared leaves bm null, so the image is loaded again
				// below.
				if (bm != null) {
					if (callback != null) {
						// The callback gets sourcePath, not the cache key, because the adapters
						// tag their views with the source path.
						callback.onImageLoaded(iv, bm, sourcePath);
					}
					iv.setImageBitmap(bm);
					return;
				}
			}
			// Blanks a recycled view first. Without a callback the loaded bitmap only reaches the
			// cache, so the view stays blank until a later call finds it there.
			iv.setImageBitmap(null);
			new BitmapLoadThread(this, isThumbPath, thumbPath, sourcePath, filename, callback, iv).start();
		}
	}
	//图片压缩处理
	public Bitmap decodeSampledFile(String filePath) throws IOException {
		BufferedInputStream bin = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bin, null, options);
		bin.close();
		
		int size = 0;
		// Finds the smallest power of two that brings both sides to 256 or less: 1000x600 needs
		// size 2, giving inSampleSize 4 and about 250x150.
		while ((options.outWidth >> size) > 256 || (options.outHeight >> size) > 256) {
			size++;
		}
		
		// The bounds pass consumed the stream, so the file is opened again for the real decode.
		bin = new BufferedInputStream(new FileInputStream(new File(filePath)));
		options.inSampleSize = (int) Math.pow(2, size);
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeStream(bin, null, options);
		bin.close();
		return bm;
	}

}
