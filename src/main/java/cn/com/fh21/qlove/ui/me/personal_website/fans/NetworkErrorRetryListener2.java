/*
 * showError attaches this when a NetworkError hits an empty list. A tap while still offline only
 * shows a toast; once online it shows progress and requests page 1, whose reply goes through the
 * normal reply handler.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

//首屏加载的错误重试监听
class NetworkErrorRetryListener2 implements View.OnClickListener {
    final FansFragment fragment;

    NetworkErrorRetryListener2(FansFragment fansFragment) {
        fragment = fansFragment;
    }

    @Override
    public void onClick(View v) {

        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, fragment.getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            fragment.showProgress();
            fragment.requestFans(fragment.userId, "1", "20");
        }
    }
}
