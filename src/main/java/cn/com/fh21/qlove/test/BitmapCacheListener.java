/*
 * Decodes the launcher icon into a bitmap on click and stores it through FileStorage under the
 * name "pic". It then prints the size that FileStorage reports for a directory.
 */
package cn.com.fh21.qlove.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.com.fh21.fhtools.util.FileStorage;
import cn.com.fh21.qlove.R;

class BitmapCacheListener implements View.OnClickListener {
    final TestActivity activity;

    BitmapCacheListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the decode and the file write run synchronously on the UI thread before onClick
        // returns.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        FileStorage.saveBitmap(activity.getApplicationContext(), "pic", bmp, 1);

        System.out.println(FileStorage.getDirSize(activity.getApplicationContext(), 1, "b"));
    }
}
