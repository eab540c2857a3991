/*
 * Opens PersonalWebsiteActivity for the chat partner. The uid and nickname are read from the
 * adapter at click time, but the avatar is the value fixed when the listener was built.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

/**
 * 打开聊天对方的主页
 * <p/>
 */
class OpenProfileListener implements View.OnClickListener {

    final MessageDetailAdapter outer;
    final String head;

    OpenProfileListener(MessageDetailAdapter adapter, String from) {
        outer = adapter;
        head = from;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(outer.context, PersonalWebsiteActivity.class);
        // Reading the adapter fields at click time picks up any value the adapter holds by then.
        intent.putExtra("uid", outer.uid);
        intent.putExtra("nickname", outer.nickname);
        intent.putExtra("head", head);
        // level is always passed empty from here.
        intent.putExtra("level", "");
        outer.context.startActivity(intent);

    }
}
