/*
 * Appends one reply's rows to the fragment's fansList and refreshes the list; updateAdapter
 * creates the adapter on the first run, so it exists before notifyDataSetChanged.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import cn.com.fh21.qlove.bean.response.FansEntity;

class FansListUpdater implements Runnable {
    final FansFragment fragment;
    final FansEntity entity;

    FansListUpdater(FansFragment fansFragment, FansEntity fansEntity) {
        fragment = fansFragment;
        entity = fansEntity;
    }

    @Override
    public void run() {
        fragment.fansList.addAll(entity.getFansList());
        fragment.updateAdapter();
        fragment.adapter.notifyDataSetChanged();
    }
}
