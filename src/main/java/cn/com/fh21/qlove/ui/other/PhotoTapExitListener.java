/*
 * Finishes the hosting activity when the photo itself is tapped. If the fragment is detached, it
 * falls back to ImagePagerActivity's static instance.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapExitListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ImageDetailFragment fragment;

    PhotoTapExitListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        } else {
            ImagePagerActivity.instance.finish();
        }
    }
}
