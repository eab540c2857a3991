/*
 * Opens PersonalWebsiteActivity for a uid fixed at construction when a trends view is clicked,
 * starting it from the trends adapter's context with the uid under "uid".
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class ProfileClickListener implements View.OnClickListener {
    final TrendsTabAdapter owner;
    final String uid;

    ProfileClickListener(TrendsTabAdapter owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, PersonalWebsiteActivity.class);
        intent.putExtra("uid", uid);
        owner.context.startActivity(intent);
    }
}
