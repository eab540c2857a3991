/*
 * Opens PersonalWebsiteActivity for a uid fixed at construction when a view in the reply list is
 * clicked, starting it from the reply adapter's context with the uid under "uid".
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class HeaderProfileClickListener implements View.OnClickListener {
    final ReplyListAdapter owner;
    final String uid;

    HeaderProfileClickListener(ReplyListAdapter owner, String uid) {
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
