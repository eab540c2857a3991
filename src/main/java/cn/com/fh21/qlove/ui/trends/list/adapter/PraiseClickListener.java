/*
 * Handles the praise entry of the shared more-popup for the item whose PraiseMenuClickListener
 * opened it. A logged-in user who has not yet praised the item triggers adapter.sendPraise, and
 * one who has gets a toast. A logged-out user goes to login and the popup closes.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

class PraiseClickListener implements View.OnClickListener {

    final PraiseMenuClickListener menuListener;

    PraiseClickListener(PraiseMenuClickListener praiseMenuClickListener) {
        this.menuListener = praiseMenuClickListener;
    }
    @Override
    public void onClick(View v) {
        if (Prefs.getBoolean(menuListener.adapter.context, "isLogin", false)) {
            // Only the exact string "1" counts as already praised; "0", null or any other value
            // lets the praise be sent.
            if ("1".equals(menuListener.entity.getIsPraise())) {
                Toast.makeText(menuListener.adapter.context, menuListener.adapter.context.getResources().getString(R.string.alreadyZan), Toast.LENGTH_SHORT).show();
            } else {
                // The popup is not dismissed here; it is handed to sendPraise together with the
                // popup's praise text and icon views.
                menuListener.adapter.sendPraise(menuListener.fromType, "1", menuListener.dynamicTitle, menuListener.praiseView, menuListener.entity, menuListener.adapter.praiseTextView, menuListener.adapter.praiseIconView, menuListener.adapter.morePopup);
            }
        } else {
            Intent it = new Intent(menuListener.adapter.context, UserLoginActivity.class);
            menuListener.adapter.context.startActivity(it);
            menuListener.adapter.morePopup.dismiss();
        }
    }
}
