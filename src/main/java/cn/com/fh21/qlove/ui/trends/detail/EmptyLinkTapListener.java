package cn.com.fh21.qlove.ui.trends.detail;

import cn.com.fh21.fhtools.views.linkedTextView.LinkedTextSpan;

/**
 * A tap on the link triggers nothing here, as this handler is a no-op.
 */
class EmptyLinkTapListener implements LinkedTextSpan.OnLinkTapListener {
    final TrendsTabAdapter owner;

    EmptyLinkTapListener(TrendsTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkTap(String linkText) {
        // Empty
    }
}
