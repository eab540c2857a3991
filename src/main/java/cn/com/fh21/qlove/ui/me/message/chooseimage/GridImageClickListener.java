/*
 * Toggles one grid image in or out of the adapter's shared selectedImages map, keyed by image
 * path, then repaints its cell and reports the new count to the adapter's listener.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.view.View;

import cn.com.fh21.qlove.R;

//点击图片选中或取消选中
class GridImageClickListener implements View.OnClickListener {

	final ImageGridAdapter adapter;
	final int position;
	final ChooseImageItem item;
	final ImageGridAdapter.GridViewHolder holder;

	GridImageClickListener(ImageGridAdapter adapter, int position, ChooseImageItem item,
			ImageGridAdapter.GridViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	public void onClick(View v) {
		// Only a new selection is refused at the limit: with maxSelect 9 and 9 chosen, a tenth tap
		// sends message 0 to the adapter's handler and changes nothing, while deselecting still
		// works.
		if (!item.selected && adapter.selectedImages.size() >= adapter.maxSelect) {
			adapter.handler.sendEmptyMessage(0);
			return;
		}
		item.selected = !item.selected;
		if (item.selected) {
			adapter.selectedImages.put(item.imagePath, item.imagePath);
			holder.selected.setImageResource(R.drawable.icon_data_select);
			holder.name.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			adapter.selectedImages.remove(item.imagePath);
			holder.selected.setImageResource(-1);
			holder.name.setBackgroundColor(0x0000);
		}
		if (adapter.selectionListener != null) {
			adapter.selectionListener.onCountChanged(adapter.selectedImages.size());
		}
	}
}
