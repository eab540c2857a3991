/*
 * Tap handler for a trends link span that opens PersonalWebsiteActivity via the trends adapter's
 * context, sending the uid given at construction as the "uid" extra.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;

import com.klinker.android.link_builder.Link;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class ProfileLinkTapListener implements Link.OnClickListener {
    final TrendsTabAdapter owner;
    final String uid;

    ProfileLinkTapListener(TrendsTabAdapter owner, String uid) {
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
