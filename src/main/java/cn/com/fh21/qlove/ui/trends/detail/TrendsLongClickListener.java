/*
 * On long press, shows a popup menu at the last recorded touch point: copy and delete when the
 * content's uid matches the uid saved in preferences, copy only otherwise.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;

class TrendsLongClickListener implements View.OnLongClickListener {
    final TrendsTabAdapter owner;
    final String uid;
    final String text;
    final String contentId;

    TrendsLongClickListener(TrendsTabAdapter owner, String uid, String text, String contentId) {
        this.owner = owner;
        this.uid = uid;
        this.text = text;
        this.contentId = contentId;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!owner.interactionLocked) {
            if (uid.equals(Prefs.getString(owner.context, "uid", ""))) {
                owner.showCopyDeleteMenu(owner.context, v, text, owner.touchX, owner.touchY, contentId, uid);
            } else {
                owner.showCopyMenu(owner.context, v, text, owner.touchX, owner.touchY);
            }
        }

        // Returns true even when interaction is locked, so the long press is always consumed.
        return true;
    }
}
