/*
 * Hands a finished BitmapLoadThread's view, bitmap and source path to its callback, on the thread
 * that owns the cache's handler.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

class CallbackRunnable implements Runnable {

	final BitmapLoadThread loader;

	CallbackRunnable(BitmapLoadThread loader) {
		this.loader = loader;
	}

	public void run() {
		loader.callback.onImageLoaded(loader.view, loader.bitmap, loader.url);
	}
}
