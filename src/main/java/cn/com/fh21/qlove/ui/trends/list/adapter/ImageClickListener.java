/*
 * Opens ImagePagerActivity at the tapped index with the adapter's whole picture list, including
 * any pictures past the three the grid shows.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.other.ImagePagerActivity;

import java.io.Serializable;

class ImageClickListener implements View.OnClickListener {

    final DynamicImageAdapter adapter;
    final int index;

    ImageClickListener(DynamicImageAdapter dynamicImageAdapter, int position) {
        this.adapter = dynamicImageAdapter;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        // The list is read at click time, not at bind time; the cast throws ClassCastException if
        // its class is not Serializable.
        intent.putExtra(ImagePagerActivity.IMAGE_URLS_EXTRA, (Serializable) adapter.pictures);
        intent.putExtra(ImagePagerActivity.IMAGE_INDEX_EXTRA, index);
        adapter.context.startActivity(intent);
    }

}
