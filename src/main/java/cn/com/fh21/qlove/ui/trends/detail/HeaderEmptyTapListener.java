package cn.com.fh21.qlove.ui.trends.detail;

import cn.com.fh21.fhtools.views.linkedTextView.LinkedTextSpan;

/**
 * Tap callback for ReplyListAdapter spans that ignores the tap entirely.
 */
class HeaderEmptyTapListener implements LinkedTextSpan.OnLinkTapListener {
    final ReplyListAdapter owner;

    HeaderEmptyTapListener(ReplyListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkTap(String linkText) {
        // Empty
    }
}
