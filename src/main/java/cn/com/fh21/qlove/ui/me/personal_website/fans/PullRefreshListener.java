package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FansFragment fragment;

    PullRefreshListener(FansFragment fansFragment) {
        fragment = fansFragment;
    }

    @Override
    public void onRefresh() {
        // Offline, a toast is shown and the spinner stopped; the list and page are left as they are.
        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, R.string.network_error,
                    Toast.LENGTH_SHORT).show();
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.refresh();
        }
    }
}
