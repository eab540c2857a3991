/*
 * Handles the comment entry in the shared more-popup for the item whose PraiseMenuClickListener
 * opened it. A logged-in user toggles the comment input, and a logged-out user is sent to the
 * login screen. Every item value is read through menuListener, so the popup acts on the item whose
 * menu was opened last.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

class CommentMenuClickListener implements View.OnClickListener {
    final PraiseMenuClickListener menuListener;

    CommentMenuClickListener(PraiseMenuClickListener praiseMenuClickListener) {
        this.menuListener = praiseMenuClickListener;
    }

    @Override
    public void onClick(View v) {
        if (Prefs.getBoolean(menuListener.adapter.context, "isLogin", false)) {
            // A visibility of 0 is View.VISIBLE; in that case only the input is hidden and the
            // popup stays open.
            if (menuListener.adapter.commentLayout.getVisibility() == 0) {
                menuListener.adapter.hideCommentInput();
            } else {
                // Three empty strings and isReply true are passed, so the input opens as a comment
                // on the item itself and the popup then closes.
                menuListener.adapter.showCommentInput(menuListener.position, menuListener.id, menuListener.fromType, "", "", "", menuListener.container, menuListener.adapter.replyTextView, menuListener.entity, true, menuListener.primaryText, menuListener.secondaryText);
                menuListener.adapter.morePopup.dismiss();
            }
        } else {
            Intent intent = new Intent(menuListener.adapter.context, UserLoginActivity.class);
            menuListener.adapter.context.startActivity(intent);
            menuListener.adapter.morePopup.dismiss();
        }
    }
}
