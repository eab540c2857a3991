/*
 * Load-more callback for PersonalDynamicFragment's refresh layout: when the network is up it shows
 * progress and requests dynamics in the "up" direction starting from oldestCtime, the cursor the
 * fragment keeps; offline it only toasts network_error.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.qlove.R;

class LoadMoreFooterListener implements FeiHuaRefreshLayout.OnLoadListener {
    final PersonalDynamicFragment owner;

    LoadMoreFooterListener(PersonalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            owner.showProgress();
            owner.requestDynamics(owner.pageUid, "up", owner.oldestCtime);
        }
    }
}
