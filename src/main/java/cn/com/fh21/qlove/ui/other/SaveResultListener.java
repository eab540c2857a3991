/*
 * Saves the current pager page's image when the action-sheet item is chosen. It decodes the
 * disk-cached file that PageChangeListener recorded and writes it to targetPath through the
 * adapter. It then asks the media scanner to index the file, confirms with a toast and relabels
 * the download button. Any exception is logged to a timestamped text file instead.
 */
package cn.com.fh21.qlove.ui.other;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.FileStorage;
import cn.com.fh21.fhtools.views.ActionSheetDialog;

import java.util.Date;

class SaveResultListener implements ActionSheetDialog.SheetCallback {
        final SaveMenuCallback menu;

        SaveResultListener(SaveMenuCallback menu) {
            this.menu = menu;
        }

        @Override
        public void onItemClick(int position, String name) {
            try{
                menu.adapter.saveBitmap(menu.adapter.activity.targetPath, BitmapFactory
                        .decodeFile(menu.adapter.activity.cachedFile.getPath()));
                // The scan broadcast makes the newly written file visible to gallery apps.
                menu.adapter.activity
                        .sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .parse("file://" + menu.adapter.activity.targetPath)));
                Toast.makeText(menu.adapter.activity.getApplicationContext(), "保存成功",
                        Toast.LENGTH_SHORT).show();
                menu.adapter.activity.downloadButton.setText("已保存");
                // Each path is recorded once, so saving the same page twice leaves imagePaths
                // unchanged.
                if (!menu.adapter.activity.imagePaths
                        .contains(menu.adapter.activity.targetPath)) {
                    menu.adapter.activity.imagePaths
                            .add(menu.adapter.activity.targetPath);
                }
            } catch (Exception e) {
                // The log writes "null" for whichever of the two paths is missing, so a failure
                // caused by a missing path can be told apart from others.
                long currentTime = System.currentTimeMillis();
                String currenttime = menu.adapter.activity.dateFormat.format(new Date());
                String logFileName = "imageSaveException" + "-" + currenttime
                        + "-" + currentTime + ".txt";
                String content = "newPath:"+((menu.adapter.activity.targetPath == null) ? "null":menu.adapter.activity.targetPath)
                        +" filePath:"+((menu.adapter.activity.cachedFile == null) ? "null":menu.adapter.activity.cachedFile.getPath());
                FileStorage.saveText(menu.adapter.activity, logFileName,
                        content, 3);
            }
        }
    }
