/*
 * Confirms the grid selection. It copies the adapter's selected values into a list and appends
 * them to SelectedImages.selectedPaths. It then returns the list as the "list" extra with
 * RESULT_OK and finishes the activity.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class ConfirmClickListener implements View.OnClickListener {
	
	final ImageGridActivity activity;
	
	ConfirmClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ArrayList<String> list = new ArrayList<String>();
		Collection<String> c = activity.adapter.selectedImages.values();
		// HashMap value order is unspecified, so the list need not follow the order in which
		// images were selected.
		Iterator<String> it = c.iterator();
		for (; it.hasNext();) {
			list.add(it.next());
		}
		for(int i = 0; i < list.size(); i++){
			// A value is appended only while selectedPaths holds eight or fewer entries; the
			// returned list keeps every value. ImageGridActivity.onDestroy clears selectedPaths
			// after finish.
			if(SelectedImages.selectedPaths.size()<=8){
				SelectedImages.selectedPaths.add(list.get(i));
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", list);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
