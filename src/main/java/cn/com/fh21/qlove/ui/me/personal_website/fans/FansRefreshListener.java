package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class FansRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final FollowFansFragment fragment;

	FansRefreshListener(FollowFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// On pull refresh, reloads through reloadList when online. When offline it shows the
		// network error toast and stops the spinner.
		if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
			Toast.makeText(fragment.context, fragment.getString(R.string.network_error), Toast.LENGTH_SHORT)
					.show();
			fragment.refreshLayout.setRefreshing(false);
		} else {
			fragment.reloadList();
		}

	}

}
