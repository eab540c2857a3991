/*
 * Load-more callback for the reward list: it toasts network_error when offline and otherwise
 * delegates to loadMore, which advances pageNumber and sets the loading flag.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.qlove.R;

class RewardLoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {
    final RewardListFragment owner;

    RewardLoadMoreListener(RewardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            owner.loadMore();
        }
    }
}
