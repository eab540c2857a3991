/*
 * Handles the two choices of the photo popup. The camera choice starts a capture that writes a
 * timestamp-named JPEG to external storage. The gallery choice opens mShowPicActivity. Both start
 * for a result on the activity: 23 is the request code for the camera and 22 for the gallery.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.me.message.chooseimage.mShowPicActivity;
import cn.com.fh21.qlove.ui.other.PhotoPopup;

import java.io.File;

class PhotoPickerCallback implements PhotoPopup.PhotoPopupCallback {
    final PicUploadClickListener parent;

    PhotoPickerCallback(PicUploadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCameraClick() {
        // 对SD卡进行判断
        String status = Environment.getExternalStorageState();
        // When no card is mounted, no file is created and only a toast is shown.
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 存在SD卡才存照片
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The target file is stored on the activity before launch, so it is still known when
            // the capture result comes back. Its name is the current time in milliseconds.
            parent.activity.photoFile = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(parent.activity.photoFile));
            parent.activity.startActivityForResult(cameraIntent, 23);
        } else {
            Toast.makeText(parent.activity.context, R.string.no_card_choose_phone, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPhotoClick() {
        Intent intent = new Intent(parent.activity, mShowPicActivity.class);
        // The flag string and the num value of 8 are passed to the picker unchanged.
        intent.putExtra("flag", "messageDetial");
        intent.putExtra("num", 8);
        parent.activity.startActivityForResult(intent, 22);
    }
}
