/*
 * Opens PersonalWebsiteActivity for the signed-in user. It reads the uid from stored preferences
 * at click time instead of taking it from the adapter.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class OpenProfileClickListener implements View.OnClickListener {
    final MessageDetailAdapter adapter;

    OpenProfileClickListener(MessageDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PersonalWebsiteActivity.class);
        // If no uid has been stored, the empty default is passed on. Nickname, head and level are
        // all sent empty.
        intent.putExtra("uid", Prefs.getString(adapter.context, "uid", ""));
        intent.putExtra("nickname", "");
        intent.putExtra("head", "");
        intent.putExtra("level", "");
        adapter.context.startActivity(intent);
    }
}
