/*
 * Retry click for the server-error view of an empty reward list: if NetworkUtils finds no
 * connection it toasts network_error, otherwise it asks requestRewards for page 1 of targetUid's
 * rewards.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class ServerErrorRetryListener implements View.OnClickListener {
    final RewardListFragment owner;

    ServerErrorRetryListener(RewardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, owner.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        } else {
            owner.requestRewards(owner.targetUid, "1", "20");
        }
    }
}
