package cn.com.fh21.qlove.ui.other;

import android.view.View;

import cn.com.fh21.fhtools.views.image.photoview.d;

/**
 * Same exit rule as PhotoTapExitListener, for the photo view's other tap callback.
 */
class PhotoOutsideExitListener implements d.d_2 {
    final ImageDetailFragment fragment;

    PhotoOutsideExitListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float x, float y) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        } else {
            ImagePagerActivity.instance.finish();
        }
    }
}
