package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.graphics.Bitmap;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.util.BitmapUtils;
import cn.com.fh21.qlove.bean.response.SendTrendsFailBean;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * Runs off the main thread. Each chosen image is recorded in uploadPaths, re-saved as a sampled
 * JPEG and uploaded with its index and the image count as the total.
 */
class UploadImagesTask implements Runnable {
    final SendTrendsActivity activity;

    UploadImagesTask(SendTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageCount = activity.imagePaths.size();
        for (int i = 0; i < activity.imagePaths.size(); i++) {
            String path = activity.imagePaths.get(i);
            activity.uploadPaths.add(path);
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(activity, path);
            if (bitmap == null) {
                EventBus.getDefault().post(new SendTrendsFailBean());
                return;
            }
            File image = BitmapUtils.saveBitmapToFile(System.currentTimeMillis() + ".jpg", bitmap);
            bitmap.recycle();
            SendTrendsActivity.callUploadPic(activity, ApiUrls.UPLOAD_IMAGE_URL, image.getPath(), i, activity.imageCount, activity.uploadHandler);
        }
    }
}
