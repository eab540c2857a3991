package cn.com.fh21.qlove.ui.trends.list;

import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.ui.me.message.MessageListActivity;

class UnreadClickListener implements android.view.View.OnClickListener {
    final TrendsFragment fragment;

    @Override
    public void onClick(View view) {
        if (Prefs.getBoolean(fragment.getActivity(), "isLogin", false)) {
            fragment.openActivity(fragment.getActivity(), MessageListActivity.class);
        } else {
            fragment.openLogin(fragment.getActivity());
        }
    }

    UnreadClickListener(TrendsFragment trendsfragment) {
        fragment = trendsfragment;
    }
}
