/*
 * Opens the personal page of the tapped fan or follow row. It reads the entity at the clicked
 * position from the fragment's items and passes its uid, nickname and avatar as the extras "uid",
 * "nickname" and "head".
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.qlove.bean.response.FansListEntity;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class OpenProfileItemListener implements AdapterView.OnItemClickListener
{
	final FollowFansFragment fragment;

	OpenProfileItemListener(FollowFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// isFastClick screens out rapid repeat taps, so a double tap starts at most one
		// PersonalWebsiteActivity.
		if (!ClickUtils.isFastClick()) {
			FansListEntity entity = fragment.items.get(position);
			Intent intent = new Intent(fragment.context,
					PersonalWebsiteActivity.class);
			intent.putExtra("uid", entity.getUid());
			intent.putExtra("nickname", entity.getNickname());
			intent.putExtra("head", entity.getAvatar());
			fragment.startActivity(intent);
		}
	}
}
