/*
 * Retry button for the full error view shown when an HttpOkErrorNoError arrives with an empty
 * list; offline it toasts the network message, and online it shows progress and requests page 1 of
 * the owner's fans.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class HttpOkErrorRetryListener2 implements View.OnClickListener {
    final FansFragment fragment;

    HttpOkErrorRetryListener2(FansFragment fansFragment) {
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
