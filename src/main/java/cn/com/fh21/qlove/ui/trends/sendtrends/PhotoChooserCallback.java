/*
 * Handles the two choices of the photo popup for the post screen. Camera writes a timestamp-named
 * JPEG into the app root directory and starts capture with request code 23. Gallery opens the
 * image chooser with request code 22, passing the current image count. Both cast the adapter's
 * context to SendTrendsActivity, so the adapter must be created by that activity.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.com.fh21.fhtools.config.AppConfig;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.me.message.chooseimage.mShowPicActivity;
import cn.com.fh21.qlove.ui.other.PhotoPopup;

import java.io.File;

class PhotoChooserCallback implements PhotoPopup.PhotoPopupCallback {
    final ImagePickerAdapter adapter;

    PhotoChooserCallback(ImagePickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCameraClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera path needs mounted external storage because the output file lives under
        // AppConfig.rootDir; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The name is stored on the adapter so onActivityResult can rebuild the same File and
            // check that it exists.
            adapter.pendingPhotoName = System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(AppConfig.rootDir,
                            adapter.pendingPhotoName)));

            ((SendTrendsActivity) adapter.context).startActivityForResult(intent, 23);
        } else {
            Toast.makeText(adapter.context, R.string.no_card_choose_phone,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPhotoClick() {
        Intent _intent = new Intent(adapter.context, mShowPicActivity.class);
        _intent.putExtra("flag", "sendTrends");

        // The chooser receives how many images are already picked under the "num" extra.
        _intent.putExtra("num", adapter.images.size());
        ((SendTrendsActivity) adapter.context).startActivityForResult(_intent, 22);
    }

}
