/*
 * Hides the topic guide label when tapped and stores needTopicGuide as false, so TopicListAdapter
 * stops showing the label on later binds.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.TextView;

class GuideCloseListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final TextView guideView;

    GuideCloseListener(TopicListAdapter adapter, TextView guideView) {
        this.adapter = adapter;
        this.guideView = guideView;
    }

    @Override
    public void onClick(View view) {
        guideView.setVisibility(View.GONE);
        Prefs.putBoolean(adapter.context, "needTopicGuide", false);
    }
}
