/*
 * A second reply-list link long-press handler whose body is empty, so pressing the link has no
 * effect.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import com.klinker.android.link_builder.Link;

class HeaderEmptyTapListener implements Link.OnLongClickListener {
    final ReplyListAdapter owner;

    HeaderEmptyTapListener(ReplyListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLongClick(String linkText) {
        // Empty
    }
}
