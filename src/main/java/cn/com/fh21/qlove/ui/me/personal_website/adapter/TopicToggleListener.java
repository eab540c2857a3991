/*
 * Click handler on a whole topic row that toggles it the same way as the checkbox. It removes the
 * id from selectedIds and unselects when present, otherwise adds it and selects, so each click
 * flips the state.
 */
package cn.com.fh21.qlove.ui.me.personal_website.adapter;

import android.view.View;
import android.widget.ImageView;

class TopicToggleListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;
    final ImageView checkBox;

    TopicToggleListener(TopicListAdapter adapter, int position, ImageView checkBox) {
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
