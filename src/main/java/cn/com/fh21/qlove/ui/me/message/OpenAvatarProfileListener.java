/*
 * Opens PersonalWebsiteActivity when an avatar is clicked. It passes the adapter's uid and
 * nickname together with the avatar URL that this listener was built with.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class OpenAvatarProfileListener implements View.OnClickListener {
    final MessageDetailAdapter adapter;
    final String avatarUrl;

    OpenAvatarProfileListener(MessageDetailAdapter adapter, String avatarUrl) {
        this.adapter = adapter;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PersonalWebsiteActivity.class);
        intent.putExtra("uid", adapter.uid);
        intent.putExtra("nickname", adapter.nickname);
        intent.putExtra("head", avatarUrl);
        // Level is always sent as an empty string. Among these extras, only head comes from this
        // listener instance.
        intent.putExtra("level", "");
        adapter.context.startActivity(intent);
    }
}
