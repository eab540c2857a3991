/*
 * Tap handler for a reply-list link span that opens PersonalWebsiteActivity through the reply
 * adapter's context, sending the stored uid as "uid" whatever text was tapped.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;

import com.klinker.android.link_builder.Link;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class HeaderProfileTapListener implements Link.OnClickListener {
    final ReplyListAdapter owner;
    final String uid;

    HeaderProfileTapListener(ReplyListAdapter owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onClick(String linkText) {
        Intent intent = new Intent(owner.context, PersonalWebsiteActivity.class);
        intent.putExtra("uid", uid);
        owner.context.startActivity(intent);
    }
}
