/*
 * Closes the privacy-protection screen when its back icon is clicked; loadData attaches it to the
 * title's back image.
 */
package cn.com.fh21.qlove.ui.me.privacyprotection;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PrivacyProtectionActivity activity;

    BackClickListener(PrivacyProtectionActivity privacyProtectionActivity) {
        activity = privacyProtectionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
