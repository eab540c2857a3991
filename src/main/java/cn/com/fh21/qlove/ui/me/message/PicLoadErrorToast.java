/*
 * Runnable that MessageDetailPicSaveTask posts to the UI thread to show its image-load error
 * toast.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.widget.Toast;

class PicLoadErrorToast implements Runnable {

    final MessageDetailPicSaveTask outer;

    PicLoadErrorToast(MessageDetailPicSaveTask task) {
        outer = task;
    }

    @Override
    public void run() {
        // outer.outer is the save task's MessageDetailActivity, which serves as the Toast context.
        Toast.makeText(outer.outer, "图片损坏，无法加载", Toast.LENGTH_SHORT).show();
    }
}
