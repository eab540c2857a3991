/*
 * Opens a user's personal page when a link built with the link_builder library is tapped, using
 * the same extras as the avatar listener.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;

import com.klinker.android.link_builder.Link;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class UserLinkClickListener implements Link.OnClickListener {
    final DynamicListAdapter adapter;
    final String uid;
    final DynamicListResponse.DynamicListEntity entity;

    UserLinkClickListener(DynamicListAdapter dynamicListAdapter, String uid, DynamicListResponse.DynamicListEntity dynamicListEntity) {
        this.adapter = dynamicListAdapter;
        this.uid = uid;
        this.entity = dynamicListEntity;
    }

    @Override
    public void onClick(String str) {
        Intent intent = new Intent(adapter.context, PersonalWebsiteActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", entity.getNickname());
        intent.putExtra("head", entity.getAvatar());
        intent.putExtra("level", entity.getLevel());
        adapter.context.startActivity(intent);
    }
}
