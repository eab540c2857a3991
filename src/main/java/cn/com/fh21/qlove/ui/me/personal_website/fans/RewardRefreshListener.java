/*
 * Pull-to-refresh callback for the reward list: offline it toasts and stops the spinner itself,
 * since no request is made and no handler would clear it; online it calls refreshList.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class RewardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RewardListFragment owner;

    RewardRefreshListener(RewardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, R.string.network_error, Toast.LENGTH_SHORT).show();
            owner.refreshLayout.setRefreshing(false);
        } else {
            owner.refreshList();
        }
    }
}
