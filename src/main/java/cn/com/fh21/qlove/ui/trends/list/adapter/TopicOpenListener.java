/*
 * Opens the topic detail screen for the tapped row and passes that topic's id as the topicId
 * extra.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.trends.list.fragment.TopicDetailActivity;

class TopicOpenListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;

    TopicOpenListener(TopicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
        // The id is read from the adapter's current response at click time, by position, rather
        // than from the entry that was bound.
        intent.putExtra("topicId", adapter.response.getTopicList().
                get(position).getId());
        adapter.context.startActivity(intent);
    }
}
