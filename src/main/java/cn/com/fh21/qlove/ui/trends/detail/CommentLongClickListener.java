/*
 * Handles a long press on a nested reply. Unless interactionLocked is set, the reply's author gets
 * a copy-and-delete menu and anyone else gets a copy-only menu, both anchored at the adapter's
 * touchX and touchY.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;

class CommentLongClickListener implements View.OnLongClickListener {
    final TrendsTabAdapter host;
    final String authorUid;
    final String content;
    final String replyId;

    CommentLongClickListener(TrendsTabAdapter host, String authorUid, String content, String replyId) {
        this.host = host;
        this.authorUid = authorUid;
        this.content = content;
        this.replyId = replyId;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!host.interactionLocked) {
            if (authorUid.equals(Prefs.getString(host.context, "uid", ""))) {
                host.showCopyDeleteMenu(host.context, view, content, host.touchX, host.touchY, replyId, authorUid);
            } else {
                host.showCopyMenu(host.context, view, content, host.touchX, host.touchY);
            }
        }
        // Always true, so the press is consumed even while locked and no menu appears.
        return true;
    }
}
