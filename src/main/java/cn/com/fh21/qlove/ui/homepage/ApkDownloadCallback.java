/*
 * Receives the events of the update-package download started by UpdateManager.downloadApk.
 * Progress updates drive the ProgressDialog, a failure dismisses it and shows a toast, and success
 * opens the saved file in the package installer. Every callback reads the static
 * UpdateManager.context, so checkUpdate must have set it first.
 */
package cn.com.fh21.qlove.ui.homepage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import cn.com.fh21.qlove.base.activity.BaseActivity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class ApkDownloadCallback extends RequestCallBack<File> {
    /**
     * Created and shown by downloadApk; this callback only rescales, updates and dismisses it.
     */
    final ProgressDialog progressDialog;

    ApkDownloadCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Rebuilds the same path that downloadApk passes to HttpUtils, so the two strings must
        // stay identical.
        String filePath = UpdateManager.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/MedicalHelpDoctor.apk";
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        ((BaseActivity) UpdateManager.context).finish();
        UpdateManager.context.startActivity(intent);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // Both byte counts are divided by 1000 before the int cast; for a 5,000,000-byte file that
        // is half done, progress is 2500 of a max of 5000.
        progressDialog.setProgress((int) (current / 1000));
        progressDialog.setMax((int) (total / 1000));
        // Closes the dialog when the received count reaches the total.
        if (current == total) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        progressDialog.dismiss();
        Toast.makeText(UpdateManager.context, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
