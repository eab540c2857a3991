/*
 * Opens the post's detail page with its id under "id", then closes the adapter's comment input so
 * it is not left open on the list.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.ui.trends.detail.TrendsDetailActivity;

class TrendsDetailClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final DynamicListResponse.DynamicListEntity entity;

    TrendsDetailClickListener(DynamicListAdapter dynamicListAdapter, DynamicListResponse.DynamicListEntity dynamicListEntity) {
        this.adapter = dynamicListAdapter;
        this.entity = dynamicListEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TrendsDetailActivity.class);
        // Only the id is passed; the detail page gets no other post data from here.
        intent.putExtra("id", entity.getId());
        adapter.context.startActivity(intent);
        adapter.hideCommentInput();
    }

}
