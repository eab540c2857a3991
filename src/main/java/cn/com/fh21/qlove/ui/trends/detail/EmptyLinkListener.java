/*
 * Long-press handler for a link span built with the link builder library; the pressed text is
 * ignored.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import com.klinker.android.link_builder.Link;

class EmptyLinkListener implements Link.OnLongClickListener {
    final TrendsTabAdapter owner;

    EmptyLinkListener(TrendsTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLongClick(String linkText) {
        // Empty
    }
}
