/*
 * Handles the load-more gesture: offline it only shows a toast and page stays unchanged; online it
 * calls FansFragment.loadMore, which raises page and requests the next one.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.qlove.R;

class LoadMoreListener2 implements FeiHuaRefreshLayout.OnLoadListener {
    final FansFragment fragment;

    LoadMoreListener2(FansFragment fansFragment) {
        fragment = fansFragment;
    }

    @Override
    public void onLoad() {
        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, R.string.network_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            fragment.loadMore();
        }
    }
}
