/*
 * Opens WapActivity with the link captured at construction, passed as the "url" extra.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.other.WapActivity;

/**
 * 打开网页
 * <p/>
 */
class OpenWebPageListener implements View.OnClickListener {

    final MessageDetailAdapter outer;
    final String url;

    OpenWebPageListener(MessageDetailAdapter adapter, String linkUrl) {
        outer = adapter;
        url = linkUrl;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(outer.context, WapActivity.class);
        // The link is passed unchanged; this listener does not check or rewrite it.
        intent.putExtra("url", url);
        outer.context.startActivity(intent);

    }
}
