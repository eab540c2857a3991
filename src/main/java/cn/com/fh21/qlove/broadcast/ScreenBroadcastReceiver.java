/*
 * On each broadcast it may open PrivacyProtectionActivity with the extra "flag" set to "vertify".
 * This happens only when Prefs show the app is not in the background and privacy protection is
 * set.
 */
package cn.com.fh21.qlove.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    public ScreenBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both keys default to false when absent. On a fresh install the check below fails, so no
        // activity is started.
        boolean isBackground = Prefs.get(context, "isBackGround", false);
        boolean isPrivacyProtectionSet =Prefs.get(context,"isSetPrivacyProtection",false);

        if (!isBackground&&isPrivacyProtectionSet) {
            Intent i = new Intent(context, PrivacyProtectionActivity.class);
            i.putExtra("flag","vertify");
            // The receiver may be handed a context that is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            Prefs.put(context, "isBackGround", false);
        }
    }
}
