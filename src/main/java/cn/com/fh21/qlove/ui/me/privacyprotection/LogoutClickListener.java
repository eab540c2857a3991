/*
 * Handles the forgot-password link. It clears the stored uid, login flag, saltkey, privacy
 * password, protection flag and flag in Prefs, then opens the login screen and finishes the
 * privacy screen, so the user must sign in again with the privacy lock off.
 */
package cn.com.fh21.qlove.ui.me.privacyprotection;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

class LogoutClickListener implements View.OnClickListener {

    final PrivacyProtectionActivity activity;

    LogoutClickListener(PrivacyProtectionActivity prconfirm) {
        activity = prconfirm;
    }

    @Override
    public void onClick(View v) {
        Prefs.putString(activity, "uid", "");
        Prefs.putBoolean(activity, "isLogin", false);
        Prefs.putString(activity, "saltkey", "");
        Prefs.putString(activity, "privacypassword", "");
        Prefs.putBoolean(activity, "isSetPrivacyProtection", false);
        Prefs.putString(activity, "flag", "");
        Intent managePrivacypwd = new Intent(activity, UserLoginActivity.class);
        activity.startActivity(managePrivacypwd);
        activity.finish();
    }
}
