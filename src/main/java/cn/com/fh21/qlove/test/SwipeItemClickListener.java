/*
 * Shows a toast whose text is the clicked row's position; for example, clicking the third row
 * shows 2, because positions count from zero.
 */
package cn.com.fh21.qlove.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SwipeItemClickListener implements AdapterView.OnItemClickListener {
    final SwipeRefreshTest activity;

    SwipeItemClickListener(SwipeRefreshTest activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Toast.makeText(activity, String.valueOf(position), Toast.LENGTH_SHORT).show();
    }
}
