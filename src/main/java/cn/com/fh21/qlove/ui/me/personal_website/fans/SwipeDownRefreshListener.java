/*
 * Pull-to-refresh callback for PersonalDynamicFragment: offline it toasts and stops the spinner;
 * online it clears dynamicList, resets newestCtime to "0" and requests dynamics in the "down"
 * direction from that cursor rather than from the last newest time seen.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class SwipeDownRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PersonalDynamicFragment owner;

    SwipeDownRefreshListener(PersonalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, R.string.network_error, Toast.LENGTH_SHORT).show();
            owner.refreshLayout.setRefreshing(false);
        } else {
            owner.dynamicList.clear();
            owner.newestCtime = "0";
            owner.requestDynamics(owner.pageUid, "down", owner.newestCtime);
        }
    }
}
