package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.com.fh21.fhtools.util.ScreenUtils;
import cn.com.fh21.fhtools.views.swipe.SwipeMenu;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuCreator;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuItem;
import cn.com.fh21.qlove.R;

/**
 * Builds the only swipe action for FollowFansFragment rows. It sits at index 0, which
 * UnfollowMenuListener treats as unfollow. Width comes from px_130, and the title is 38 dp
 * converted to pixels.
 */
class DeleteMenuCreator implements SwipeMenuCreator
{
	final FollowFansFragment fragment;

	DeleteMenuCreator(FollowFansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem unfollowItem = new SwipeMenuItem(
				fragment.context);
		unfollowItem.setWidth((int)fragment.getResources()
				.getDimension(R.dimen.px_130));
		unfollowItem.setBackground(new ColorDrawable(
				Color.RED));
		unfollowItem.setTitle("删除");
		unfollowItem
				.setTitleSize(ScreenUtils.dpToPx(38f,
						fragment.context));
		unfollowItem.setTitleColor(fragment.getResources()
				.getColor(R.color.whites));
		menu.addMenuItem(unfollowItem);
	}
	
}
