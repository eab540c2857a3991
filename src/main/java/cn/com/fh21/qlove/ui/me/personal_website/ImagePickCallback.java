/*
 * Photo popup callback for CompleteInfoActivity. Both choices start ClipingImageActivity for a
 * result with request code 1, so their results come back under one code and only the TYPE extra, 1
 * for camera and 2 for photo, tells them apart.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.content.Intent;

import cn.com.fh21.qlove.ui.other.PhotoPopup;

class ImagePickCallback
implements PhotoPopup.PhotoPopupCallback {
    final CompleteInfoActivity activity;

    ImagePickCallback(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraClick() {
        Intent it = new Intent(activity.context, ClipingImageActivity.class);
        it.putExtra("TYPE", 1);
        activity.startActivityForResult(it, 1);
    }

    @Override
    public void onPhotoClick() {
        Intent it = new Intent(activity.context, ClipingImageActivity.class);
        it.putExtra("TYPE", 2);
        activity.startActivityForResult(it, 1);
    }
}
