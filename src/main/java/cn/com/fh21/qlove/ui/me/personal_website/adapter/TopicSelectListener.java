/*
 * Click handler on a topic's checkbox. If the topic's id is in the adapter's selectedIds, it is
 * removed and the box is unselected; otherwise it is added and the box is selected, so ids never
 * repeat through this path.
 */
package cn.com.fh21.qlove.ui.me.personal_website.adapter;

import android.view.View;
import android.widget.ImageView;

class TopicSelectListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;
    final ImageView checkBox;

    TopicSelectListener(TopicListAdapter adapter, int position, ImageView checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedIds.contains(adapter.topics.get(position).getId())) {
            adapter.selectedIds.remove(adapter.topics.get(position).getId());
            checkBox.setSelected(false);
        } else {
            adapter.selectedIds.add(adapter.topics.get(position).getId());
            checkBox.setSelected(true);
        }
    }
}
