/*
 * Handles a tap on a topic row's follow icon. A logged-in user gets a follow-status request
 * through the adapter, and anyone else is sent to the login screen.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.bean.response.TopicListResponse;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

class FollowClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    /**
     * Follow flag captured when the row was bound; it stays the same until getView binds the row
     * again.
     */
    final String isFollow;
    final String id;
    final TopicListResponse.TopicListEntity entity;

    FollowClickListener(TopicListAdapter adapter, String isFollow, String id, TopicListResponse.TopicListEntity entity) {
        this.adapter = adapter;
        this.isFollow = isFollow;
        this.id = id;
        this.entity = entity;
    }

    @Override
    public void onClick(View arg0) {
        if (Prefs.getBoolean(adapter.context, "isLogin", false)) {
            // A flag of "0" asks for status "1"; any other value, null included, asks for "0".
            if ("0".equals(isFollow)) {
                adapter.followTopic(id, "1",entity);

            } else {
                adapter.followTopic(id, "0",entity);
            }
        } else {
            Intent intent = new Intent(adapter.context,
                    UserLoginActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
