/*
 * Click listener that reloads PersonalDynamicFragment's dynamics for pageUid with empty trailing
 * arguments, showing progress first; if the device is offline it shows a network_error toast and
 * sends no request at all.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.qlove.R;

class RetryLoadTextClickListener implements View.OnClickListener {
    final PersonalDynamicFragment owner;

    RetryLoadTextClickListener(PersonalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, owner.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        } else {
            owner.showProgress();
            owner.requestDynamics(owner.pageUid, "", "");
        }
    }
}
