package cn.com.fh21.qlove.ui.trends.detail;

import cn.com.fh21.fhtools.views.linkedTextView.LinkedTextSpan;

/**
 * Tap handler that does nothing, so a tap on the link has no effect.
 */
class EmptyLinkListener implements LinkedTextSpan.OnLinkTapListener {
    final TrendsTabAdapter owner;

    EmptyLinkListener(TrendsTabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkTap(String linkText) {
        // Empty
    }
}
