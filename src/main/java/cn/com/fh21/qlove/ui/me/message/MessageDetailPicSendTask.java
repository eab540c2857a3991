/*
 * Single-photo counterpart of MessageDetailPicSaveTask. It decodes the activity's photoFile, saves
 * a compressed JPEG copy and uploads it through sendPicAndText. A failed decode only increments
 * requestRetryCount and returns, with no toast.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.graphics.Bitmap;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.util.BitmapUtils;

import java.io.File;

class MessageDetailPicSendTask implements Runnable {

    final MessageDetailActivity outer;

    MessageDetailPicSendTask(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void run() {

        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(outer, outer.photoFile.getPath());
        if (bitmap == null) {
            outer.requestRetryCount++;
            return;
        }
        File photoFile = BitmapUtils.saveBitmapToFile(
                System.currentTimeMillis() + ".jpg", bitmap);

        String filePath = photoFile.getPath();
        bitmap.recycle();
        // Passes 100 where the multi-image task passes the image's loop index.
        outer.sendPicAndText(ApiUrls.UPLOAD_IMAGE_URL,
                filePath, 100,
                2, outer.uiHandler);

    }
}
