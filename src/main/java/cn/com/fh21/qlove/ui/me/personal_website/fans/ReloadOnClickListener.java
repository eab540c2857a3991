/*
 * On click, requests the follow list for targetUserId again. When the network is unavailable it
 * shows the network error toast instead.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class ReloadOnClickListener implements View.OnClickListener {
	final FollowFansFragment fragment;

	ReloadOnClickListener(FollowFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
			Toast.makeText(fragment.context, fragment.getString(R.string.network_error), Toast.LENGTH_SHORT)
					.show();
		} else {
			// The progress indicator is shown first, then the list is requested with the fixed
			// arguments "1" and "20".
			fragment.showProgress();
			fragment.requestFollowList(fragment.targetUserId, "1", "20");
		}

	}
}
