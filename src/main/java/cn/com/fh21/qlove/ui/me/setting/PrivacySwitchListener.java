/*
 * Reacts to the privacy-protection switch on the settings screen. Turning it off drops the stored
 * flag and privacy password. Turning it on opens PrivacyProtectionActivity in "create" mode, but
 * only when no protection is stored yet.
 */
package cn.com.fh21.qlove.ui.me.setting;

import android.content.Intent;

import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.Switch;
import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;

class PrivacySwitchListener implements Switch.OnCheckedChangeListener {
    final SettingActivity activity;

    PrivacySwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean isChecked) {
        Intent intent;
        if (!isChecked) {
            Prefs.putBoolean(activity, "isSetPrivacyProtection", false);
            // Clearing the password along with the flag means that switching on again always goes
            // through creating a new one.
            Prefs.putString(activity, "privacypassword", "");
        } else {
            // SettingActivity.onResume sets the switch from this same flag, so a switch that is on
            // while protection is already stored opens nothing. If the user leaves setup without
            // finishing, the flag stays false and the next onResume turns the switch back off.
            if (!Prefs.getBoolean(activity, "isSetPrivacyProtection", false)) {
                intent = new Intent(activity, PrivacyProtectionActivity.class);
                intent.putExtra("flag", "create");
                activity.startActivity(intent);
            }
        }
    }
}
