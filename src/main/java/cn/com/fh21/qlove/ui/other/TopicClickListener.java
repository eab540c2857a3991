/*
 * Opens the topic detail screen when a view is clicked, passing this topic's id as the "topicId"
 * extra; TopicLabelBuilder attaches one of these to each topic label.
 */
package cn.com.fh21.qlove.ui.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.bean.response.TopicListEntity;
import cn.com.fh21.qlove.ui.trends.list.fragment.TopicDetailActivity;

final class TopicClickListener implements View.OnClickListener {

	final Context context;
	final TopicListEntity entity;

	TopicClickListener(Context context, TopicListEntity entity) {
		this.context = context;
		this.entity = entity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("topicId", entity.getId());
		context.startActivity(intent);
	}
}
