/*
 * Removes one picked image from the picker grid when its delete badge is tapped, then redraws the
 * grid.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.view.View;

class DeleteImageListener implements View.OnClickListener {

    final ImagePickerAdapter adapter;

    final int position;

    DeleteImageListener(ImagePickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was captured when the cell was bound, so it is checked against the current
        // size; the redraw rebinds every cell with fresh positions.
        if (position < adapter.images.size())
            adapter.images.remove(position);
        adapter.notifyDataSetChanged();
    }
}
