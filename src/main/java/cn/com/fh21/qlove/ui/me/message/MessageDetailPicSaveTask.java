/*
 * Compresses each picked image path in turn on whichever thread runs it, then hands each saved
 * JPEG to sendPicAndText with the loop index and uiHandler. The upload reply comes back to
 * MessageDetailHandler. An image that cannot be decoded increments requestRetryCount and posts an
 * error toast to the UI thread.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.graphics.Bitmap;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.util.BitmapUtils;

import java.io.File;

class MessageDetailPicSaveTask implements Runnable {

    final MessageDetailActivity outer;

    MessageDetailPicSaveTask(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void run() {
        // compress the images, and then send them
        for (int i = 0; i < outer.imagePaths.size(); i++) {
            // photoSendState is set to the total number of paths on every pass; with 3 paths it is
            // 3 throughout the loop.
            outer.photoSendState = outer.imagePaths.size();
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(outer, outer.imagePaths.get(i));

            if (bitmap != null) {
                // The file is named from the current millisecond. The compressed copy, not the
                // picked original, is what gets uploaded.
                File photoFile = BitmapUtils.saveBitmapToFile(
                        System.currentTimeMillis() + ".jpg", bitmap);
                String filePath = photoFile.getPath();

                // The bitmap is recycled once it is saved, because only the file path is needed
                // from here on.
                bitmap.recycle();

                outer.sendPicAndText(ApiUrls.UPLOAD_IMAGE_URL,
                        filePath, i,
                        2, outer.uiHandler);

            } else {
                // 加载图片失败了
                outer.requestRetryCount++;
                // A Toast needs the UI thread, so the error goes through runOnUiThread rather than
                // being shown from this loop.
                outer.runOnUiThread(new PicLoadErrorToast(this));
            }

        }
    }
}
