package cn.com.fh21.qlove.ui.other;

import android.view.View;

import cn.com.fh21.fhtools.views.image.photoview.d;

/**
 * A tap on the image closes the screen. If the fragment is detached, the shared ImagePagerActivity
 * instance is finished instead.
 */
class PhotoTapExitListener implements d.e {
    final ImageDetailFragment fragment;

    PhotoTapExitListener(ImageDetailFragment fragment) {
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
