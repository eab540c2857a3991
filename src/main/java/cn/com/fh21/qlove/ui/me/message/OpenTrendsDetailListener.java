/*
 * Opens TrendsDetailActivity for the trends id captured when the listener was built.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.trends.detail.TrendsDetailActivity;

/**
 * 打开动态详情页
 * <p/>
 */
class OpenTrendsDetailListener implements View.OnClickListener {

    final MessageDetailAdapter outer;
    final String id;

    OpenTrendsDetailListener(MessageDetailAdapter adapter, String trendsId) {
        outer = adapter;
        id = trendsId;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(outer.context, TrendsDetailActivity.class);
        // The id is passed under the "id" key unchanged; this listener does no check on it.
        intent.putExtra("id", id);
        outer.context.startActivity(intent);

    }
}
