/*
 * Long-press handler for a link span in the reply list text; it ignores the pressed text and does
 * nothing.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import com.klinker.android.link_builder.Link;

class HeaderEmptyLinkListener implements Link.OnLongClickListener {
    final ReplyListAdapter owner;

    HeaderEmptyLinkListener(ReplyListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLongClick(String linkText) {
        // Empty
    }
}
