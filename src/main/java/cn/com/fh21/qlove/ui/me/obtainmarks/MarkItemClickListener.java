/*
 * Opens PersonalWebsiteActivity for one ranking entry when its row is tapped. It uses the
 * adapter's Context and passes the entry's uid, level, avatar and nickname as extras.
 */
package cn.com.fh21.qlove.ui.me.obtainmarks;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.bean.response.GetTopPointEntity;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

//点击用户列表进入用户主页
class MarkItemClickListener implements View.OnClickListener {
final GetTopPointEntity.MaleRetEntity mark;
final MarkOrderAdapter adapter;

MarkItemClickListener(MarkOrderAdapter adapter,GetTopPointEntity.MaleRetEntity mark) {
	this.adapter=adapter;
	this.mark=mark;
}

@Override
public void onClick(View v) {
	// The uid is joined with an empty string so it arrives as a String extra, while level keeps
	// its own type.
	adapter.context.startActivity(new Intent(adapter.context, PersonalWebsiteActivity.class)
			.putExtra("uid", mark.getUid()+"")
			.putExtra("level", mark.getLevel())
			.putExtra("head", mark.getAvatar())
			.putExtra("nickname", mark.getNickname()));
}
}
