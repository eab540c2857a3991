/*
 * Closes the report popup when any reason row is clicked and clears the layout's slide-in
 * animation, just as the cancel listener does. Every row behaves alike, whatever its position or
 * id.
 */
package cn.com.fh21.qlove.test;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final TestActivity activity;
    final PopupWindow window;
    final LinearLayout layout;

    PopupItemClickListener(TestActivity activity,PopupWindow window,LinearLayout layout) {
        this.activity = activity;
        this.window = window;
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        window.dismiss();
        layout.clearAnimation();
    }
}
