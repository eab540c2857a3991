/*
 * Closes the given MarkOrderActivity by calling its finish() when the attached view is clicked.
 */
package cn.com.fh21.qlove.ui.me.obtainmarks;

import android.view.View;

class ObtainMarksFinishListener implements View.OnClickListener{
    final MarkOrderActivity activity ;
	ObtainMarksFinishListener(MarkOrderActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
