/*
 * Another long-press link handler that receives the pressed link's text and does nothing with it.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import com.klinker.android.link_builder.Link;

class EmptyLinkTapListener implements Link.OnLongClickListener {
    final TrendsTabAdapter owner;

    EmptyLinkTapListener(TrendsTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLongClick(String linkText) {
        // Empty
    }
}
