/*
 * Handles the reward entry of the shared more-popup. A logged-in user rewarding someone else's
 * post gets a RewardDialog shown over the comment layout, and rewarding one's own post gives a
 * toast. A logged-out user goes to login. The popup is dismissed on every path.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.pay.RewardDialog;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

class RewardClickListener implements View.OnClickListener {
    final PraiseMenuClickListener menuListener;

    RewardClickListener(PraiseMenuClickListener praiseMenuClickListener) {
        this.menuListener = praiseMenuClickListener;
    }

    @Override
    public void onClick(View v) {
        if (Prefs.getBoolean(menuListener.adapter.context, "isLogin", false)) {
            // Users cannot reward their own posts
            if (menuListener.entity.getUid().equals(Prefs.getString(menuListener.adapter.context, "uid", ""))) {
                Toast.makeText(menuListener.adapter.context, "打赏这种事，都是等着别人做的！", Toast.LENGTH_SHORT).show();
            } else {
                // Created once and then kept on the adapter; the context must be a BaseActivity,
                // because its requestQueue is passed in.
                if (menuListener.adapter.rewardDialog == null)
                    menuListener.adapter.rewardDialog = new RewardDialog(menuListener.adapter.context, ((BaseActivity) menuListener.adapter.context).requestQueue);
                menuListener.adapter.rewardDialog.show(menuListener.adapter.commentLayout, menuListener.entity.getUid(), "2", menuListener.entity.getId());
            }
        } else {
            Intent intent = new Intent(menuListener.adapter.context, UserLoginActivity.class);
            menuListener.adapter.context.startActivity(intent);
        }
        menuListener.adapter.morePopup.dismiss();
    }
}
