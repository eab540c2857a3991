/*
 * Opens the profile of a tapped fan in a new PersonalWebsiteActivity, passing uid, nickname and
 * avatar as the uid, nickname and head extras. ClickUtils.isFastClick filters repeated taps, and
 * the tap position indexes fansList directly, so list rows must line up one-to-one with that list.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.qlove.bean.response.FansListEntity;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final FansFragment fragment;

    ItemClickListener(FansFragment fansFragment) {
        fragment = fansFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtils.isFastClick()) {
            FansListEntity userBean = fragment.fansList.get(position);
            Intent intent = new Intent(fragment.context, PersonalWebsiteActivity.class);
            intent.putExtra("uid", userBean.getUid());
            intent.putExtra("nickname", userBean.getNickname());
            intent.putExtra("head", userBean.getAvatar());
            fragment.startActivity(intent);
        }
    }
}
