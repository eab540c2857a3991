/*
 * Retry button for the full error view after an unmatched Volley error hits an empty list: offline
 * it only shows a toast, and online it shows progress and asks for page 1 again.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class GenericRetryListener2 implements View.OnClickListener {
    final FansFragment fragment;

    GenericRetryListener2(FansFragment fansFragment) {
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
