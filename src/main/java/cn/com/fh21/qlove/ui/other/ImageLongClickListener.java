/*
 * Forwards a long-press on the photo to the fragment's longClickListener and returns false, so the
 * event is not marked consumed.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImageDetailFragment fragment;

    ImageLongClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.longClickListener.onLongClick();
        return false;
    }
}
