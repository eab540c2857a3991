/*
 * Mirrors an ImageDetailFragment's load in its UI. While loading, the progress bar shows and the
 * download button is disabled. Both are restored on failure or success, and a failure also shows a
 * short toast whose text depends on the failure type.
 */
package cn.com.fh21.qlove.ui.other;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.downloadButton.setEnabled(false);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "下载错误";
                break;
            case DECODING_ERROR:
                message = "图片无法显示";
                break;
            case NETWORK_DENIED:
                message = "网络有问题，无法下载";
                break;
            case OUT_OF_MEMORY:
                message = "图片太大无法显示";
                break;
            case UNKNOWN:
                message = "未知的错误";
                break;
        }
        // getActivity() is null once the fragment is detached, so the toast is skipped then, but
        // the bar and button are still reset.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), message,
                    Toast.LENGTH_SHORT).show();
        }

        fragment.progressBar.setVisibility(View.GONE);
        fragment.downloadButton.setEnabled(true);
    }

    @Override
    public void onLoadingComplete(String imageUri,
                  View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.downloadButton.setEnabled(true);
        // update() makes the attacher recompute its matrix for the new bitmap. The image is then
        // displayed again with the loader's default options and no listener.
        fragment.photoView.update();
        ImageLoader.getInstance().displayImage(imageUri, fragment.imageView);
    }
}
