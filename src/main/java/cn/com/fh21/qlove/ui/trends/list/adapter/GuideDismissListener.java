/*
 * Hides the guide view when it is tapped and stores needDyGuide as false in Prefs, so the choice
 * lasts beyond this view.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.TextView;

class GuideDismissListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final TextView guideView;

    GuideDismissListener(DynamicListAdapter dynamicListAdapter, TextView tv) {
        adapter = dynamicListAdapter;
        guideView = tv;
    }

    @Override
    public void onClick(View v) {
        guideView.setVisibility(View.GONE);
        Prefs.putBoolean(adapter.context, "needDyGuide", false);
    }

}
