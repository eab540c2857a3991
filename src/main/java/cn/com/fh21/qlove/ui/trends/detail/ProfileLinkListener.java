/*
 * Handles a tap on a link span in trends text: the tapped text is ignored and
 * PersonalWebsiteActivity opens for the stored uid, passed through the trends adapter's context as
 * "uid".
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;

import com.klinker.android.link_builder.Link;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class ProfileLinkListener implements Link.OnClickListener {
    final TrendsTabAdapter owner;
    final String uid;

    ProfileLinkListener(TrendsTabAdapter owner, String uid) {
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
