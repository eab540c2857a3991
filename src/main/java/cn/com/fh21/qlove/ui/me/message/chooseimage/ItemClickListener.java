/*
 * Answers a grid item click only by redrawing the grid, so every visible cell is rebound and shows
 * its item's current selection.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;
	
	ItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int num, long id) {
		activity.adapter.notifyDataSetChanged();
	} 
}
