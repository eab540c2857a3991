/*
 * Opens the photo popup for sending pictures only when the network is available and no earlier
 * upload is still in progress. Otherwise it shows a toast. The in-progress check compares three
 * counters held on the activity.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.other.PhotoPopup;

class PicUploadClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    PicUploadClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 判断网络是否通畅
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // 计数相等说明没有在更新照片
            if ((activity.requestRetryCount + activity.requestErrorCount) == activity.photoSendState) {
                // The keyboard is hidden first so the popup opens over the container without it.
                activity.hideKeyboard(activity.inputEdit);
                // 重置上传信息
                activity.requestRetryCount = 0;
                activity.requestErrorCount = 0;
                activity.photoSendState = 0;
                PhotoPopup.showPhotoPopup(activity, activity.container, new PhotoPickerCallback(this));
            } else {
                Toast.makeText(activity, R.string.pic_updating, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "杏人，请检查你的网络", Toast.LENGTH_SHORT).show();
        }
    }
}
