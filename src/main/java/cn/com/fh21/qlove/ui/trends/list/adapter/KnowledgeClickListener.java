/*
 * Opens the entity's knowledge detail URL in WapActivity, passing the URL under "url" and a fixed
 * title under "topic"; nothing on the adapter changes.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.ui.other.WapActivity;

class KnowledgeClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final DynamicListResponse.DynamicListEntity entity;

    KnowledgeClickListener(DynamicListAdapter dynamicListAdapter, DynamicListResponse.DynamicListEntity dynamicListEntity) {
        this.adapter = dynamicListAdapter;
        this.entity = dynamicListEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WapActivity.class);
        // The URL is read from the entity at click time, so its current value is used.
        intent.putExtra("url", entity.getKnowledgeDetailUrl());
        intent.putExtra("topic", "知 识");
        adapter.context.startActivity(intent);
    }
}
