/*
 * Opens the detail page of the post's first topic, passing its id as "topicId", unless the post's
 * from value is "2", in which case the tap does nothing.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.bean.response.TopicListEntity;
import cn.com.fh21.qlove.ui.trends.list.fragment.TopicDetailActivity;

class TopicClickListener implements View.OnClickListener {

    final DynamicListAdapter adapter;
    final DynamicListResponse.DynamicListEntity entity;

    TopicClickListener(DynamicListAdapter dynamicListAdapter, DynamicListResponse.DynamicListEntity dynamicListEntity) {
        this.adapter = dynamicListAdapter;
        this.entity = dynamicListEntity;
    }

    @Override
    public void onClick(View v) {
        if (!"2".equals(entity.getFrom())) {
            Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
            // Needs a non-empty topic list whose first element is a TopicListEntity; an empty list
            // throws IndexOutOfBoundsException.
            intent.putExtra("topicId", ((TopicListEntity) entity.getTopic_list().get(0)).getId());
            adapter.context.startActivity(intent);
        }
    }

}
