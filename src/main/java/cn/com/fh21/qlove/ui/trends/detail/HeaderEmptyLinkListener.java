package cn.com.fh21.qlove.ui.trends.detail;

import cn.com.fh21.fhtools.views.linkedTextView.LinkedTextSpan;

/**
 * Tap handler for ReplyListAdapter links that does nothing; taps have no effect.
 */
class HeaderEmptyLinkListener implements LinkedTextSpan.OnLinkTapListener {
    final ReplyListAdapter owner;

    HeaderEmptyLinkListener(ReplyListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkTap(String linkText) {
        // Empty
    }
}
