/*
 * Sets a loaded bitmap on an album thumbnail only if the view still carries the same source path
 * as its tag.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BucketImageCallback implements BitmapCache.ImageLoadCallback {
	
	final ImageBucketAdapter adapter;

	BucketImageCallback(ImageBucketAdapter adapter) {
		this.adapter = adapter;
	}

	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if ((imageView != null) && (bitmap != null)) {
			// params[0] is the source path passed by displayImage or CallbackRunnable. A recycled
			// view now tagged with another path keeps its image, so a late load for an old row is
			// dropped.
			String url = (String) params[0];
			if ((url != null) && url.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}


}
