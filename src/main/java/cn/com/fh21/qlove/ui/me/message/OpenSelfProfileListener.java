/*
 * Opens PersonalWebsiteActivity for the current user. The "uid" preference is read from Prefs on
 * each click, and nickname, head and level are passed empty.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

/**
 * 打开自己的主页
 * <p/>
 */
class OpenSelfProfileListener implements View.OnClickListener {

    final MessageDetailAdapter outer;

    OpenSelfProfileListener(MessageDetailAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(outer.context, PersonalWebsiteActivity.class);
        // The value is read on each click, so a uid saved after the listener was created is still
        // used.
        intent.putExtra("uid", Prefs.getString(outer.context, "uid", ""));
        intent.putExtra("nickname", "");
        intent.putExtra("head", "");
        intent.putExtra("level", "");
        outer.context.startActivity(intent);

    }
}
