/*
 * Handles clicks on a row's swipe menu; only index 0 triggers an unfollow. It stores the clicked
 * row on the fragment as selectedItem and sends an UNFOLLOW request built from targetUserId and
 * that row's uid. The list is then disabled.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.swipe.SwipeMenu;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.request.RequestType;

class UnfollowMenuListener implements SwipeMenuListView.OnMenuItemClickListener
{
	final FollowFansFragment fragment;

	UnfollowMenuListener(FollowFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			if (!NetworkUtils
					.isNetworkAvailable(fragment.context)) {
				// A duration of 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(fragment.context,
						R.string.network_error, 0).show();
			} else {
				// The row is stored on the fragment before the request is sent, so it stays
				// available after this method returns.
				fragment.selectedItem = fragment.items.get(position);
				fragment.dataManager
						.performRequest(RequestType.UNFOLLOW,
								fragment.requestBuilder.buildFollowParams(
										fragment.targetUserId,
										fragment.selectedItem
												.getUid()));
				fragment.listView.setEnabled(false);
			}

			break;
		default:
			break;
		}
	}
	
}
