/*
 * Opens PrivacyProtectionActivity on click, passing a string extra under the key "flag" with the
 * value "create".
 */
package cn.com.fh21.qlove.test;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;

class PrivacyProtectionLaunchListener implements View.OnClickListener {
    final TestActivity activity;

    PrivacyProtectionLaunchListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens PrivacyProtectionActivity to set a password.
        Intent intent = new Intent(activity, PrivacyProtectionActivity.class);
        intent.putExtra("flag", "create");
        activity.startActivity(intent);
    }
}
