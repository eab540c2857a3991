/*
 * Opens a user's personal page when an avatar is tapped. It passes the uid given at construction,
 * and the entity's nickname, avatar and level, as Intent extras under the keys uid, nickname, head
 * and level.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class AvatarClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    /**
     * This comes from the caller rather than entity.getUid(), so the page that opens can belong to
     * a different user from the post's author.
     */
    final String uid;
    final DynamicListResponse.DynamicListEntity entity;

    AvatarClickListener(DynamicListAdapter dynamicListAdapter, String uid, DynamicListResponse.DynamicListEntity dynamicListEntity) {
        this.adapter = dynamicListAdapter;
        this.uid = uid;
        this.entity = dynamicListEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PersonalWebsiteActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", entity.getNickname());
        intent.putExtra("head", entity.getAvatar());
        intent.putExtra("level", entity.getLevel());
        adapter.context.startActivity(intent);
    }

}
