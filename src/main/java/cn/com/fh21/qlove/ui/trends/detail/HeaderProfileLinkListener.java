/*
 * Handles a tap on a link span in reply-list text: the tapped text is ignored and
 * PersonalWebsiteActivity opens for the uid fixed at construction, passed as the "uid" extra.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;

import com.klinker.android.link_builder.Link;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class HeaderProfileLinkListener implements Link.OnClickListener {
    final ReplyListAdapter owner;
    final String uid;

    HeaderProfileLinkListener(ReplyListAdapter owner, String uid) {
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
