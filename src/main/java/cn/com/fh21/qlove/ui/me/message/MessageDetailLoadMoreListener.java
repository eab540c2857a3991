/*
 * Load-more listener for the detail screen whose onLoad does nothing, so a load-more gesture here
 * starts no request.
 */
package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;

class MessageDetailLoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {

    final MessageDetailActivity outer;

    MessageDetailLoadMoreListener(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void onLoad() {
    }
}
