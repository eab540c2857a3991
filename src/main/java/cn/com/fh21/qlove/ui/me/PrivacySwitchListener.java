/*
 * Handles the privacy-protection switch. Switching it off clears both the "isSetPrivacyProtection"
 * flag and the stored privacy password. Switching it on opens PrivacyProtectionActivity in
 * "create" mode only when the flag is false, and this listener never stores true itself. So the
 * flag stays false unless the opened screen sets it, and the next refreshState sets the switch to
 * match.
 */
package cn.com.fh21.qlove.ui.me;

import android.content.Intent;

import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.Switch;
import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;

class PrivacySwitchListener implements Switch.OnCheckedChangeListener {
    final MeFragment meFragment;

    PrivacySwitchListener(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onCheckedChanged(Switch buttonView, boolean isChecked) {
        if (!isChecked) {
            Prefs.put(meFragment.homeActivity, "isSetPrivacyProtection", false);
            Prefs.put(meFragment.homeActivity, "privacypassword","");
        } else {
            if (!Prefs.get(meFragment.homeActivity, "isSetPrivacyProtection", false)) {// 若没有设置过隐私保护密码，则跳转到设置隐私保护密码界面
                Intent intent = new Intent(meFragment.homeActivity,
                        PrivacyProtectionActivity.class);
                intent.putExtra("flag", "create");
                // Started through the fragment so the result and back navigation belong to this
                // screen.
                meFragment.startActivity(intent);

            }
        }
    }
}
