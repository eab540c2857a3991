/*
 * Handles the load-more callback for the fan list. When the network is available it asks the
 * fragment for the next page through loadNextPage. Otherwise it only shows the network error toast
 * and requests nothing.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.qlove.R;

class LoadMoreListener implements FeiHuaRefreshLayout.OnLoadListener {
	final FollowFansFragment fragment;

	LoadMoreListener(FollowFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
			Toast.makeText(fragment.context, fragment.getString(R.string.network_error), Toast.LENGTH_SHORT)
					.show();
		} else {
			fragment.loadNextPage();
		}

	}

}
