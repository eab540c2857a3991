/*
 * Returns the tapped topic's name and id as the result of ChangeTopicActivity, then closes it.
 * SendTrendsActivity reads both extras for request code 24. The adapter's context must be a
 * ChangeTopicActivity for the casts to hold.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TopicItemClickListener implements View.OnClickListener {

    final TopicAdapter adapter;

    final int position;

    TopicItemClickListener(TopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The position was fixed at bind time and is looked up in the adapter's current topics
        // list.
        intent.putExtra("name", adapter.topics.get(position).getName());
        intent.putExtra("id", adapter.topics.get(position).getId());
        ((ChangeTopicActivity) adapter.context).setResult(Activity.RESULT_OK,
                intent);
        ((ChangeTopicActivity) adapter.context).finish();

    }

}
