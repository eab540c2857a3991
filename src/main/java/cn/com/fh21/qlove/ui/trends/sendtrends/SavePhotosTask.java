/*
 * Runs on a background thread to re-encode each path in the activity's uploadPaths and start its
 * upload. Each path is decoded at a sampled size, saved as a new timestamp-named JPEG and handed
 * to callUploadPic with its index, the activity's imageCount as total, and uploadHandler for the
 * results. If any decode fails, it posts SendTrendsFailBean, which re-enables the send button, and
 * stops without uploading the rest.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.graphics.Bitmap;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.util.BitmapUtils;
import cn.com.fh21.qlove.bean.response.SendTrendsFailBean;

import java.io.File;

import de.greenrobot.event.EventBus;

class SavePhotosTask implements Runnable {
    final SendTrendsActivity activity;

    SavePhotosTask(SendTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.uploadPaths.size(); i++) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(activity, activity.uploadPaths.get(i));
            if (bitmap == null) {
                EventBus.getDefault().post(new SendTrendsFailBean());
                return;
            }
            File image = BitmapUtils.saveBitmapToFile(System.currentTimeMillis() + ".jpg", bitmap);
            // The bitmap is recycled once saved so only one decoded image is held in memory per
            // step.
            bitmap.recycle();
            SendTrendsActivity.callUploadPic(activity, ApiUrls.UPLOAD_IMAGE_URL, image.getPath(), i, activity.imageCount, activity.uploadHandler);
        }
    }
}
