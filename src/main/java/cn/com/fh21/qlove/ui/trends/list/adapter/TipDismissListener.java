/*
 * Hides the tip guide hint when it is tapped and stores "needDyGuideForTip" as false in Prefs.
 * Later row binds in the adapter read that pref, so the hint does not appear again.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.TextView;

class TipDismissListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final TextView tipView;

    TipDismissListener(DynamicListAdapter adapter, TextView tipView) {
        this.adapter = adapter;
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {
        tipView.setVisibility(View.GONE);
        // Written through the adapter's context, which is the same one the adapter reads this pref
        // with.
        Prefs.put(adapter.context, "needDyGuideForTip", false);
    }
}
