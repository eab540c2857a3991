/*
 * Handles the message-push switch on the personal page. Switching it off disables the PushAgent
 * for the application context, and switching it on enables it. Either way, the new state is stored
 * under "isJPushStart", which MeFragment.refreshState reads with a default of true to position the
 * switch.
 */
package cn.com.fh21.qlove.ui.me;

import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.Switch;

import com.umeng.message.PushAgent;

class JPushSwitchListener implements Switch.OnCheckedChangeListener {
    final MeFragment meFragment;

    JPushSwitchListener(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onCheckedChanged(Switch buttonView, boolean isChecked) {
        if (!isChecked) {
            PushAgent.getInstance(meFragment.homeActivity.getApplicationContext()).disable();
            Prefs.put(meFragment.homeActivity, "isJPushStart", false);
        } else {
            PushAgent.getInstance(meFragment.homeActivity.getApplicationContext()).enable();
            Prefs.put(meFragment.homeActivity, "isJPushStart", true);
        }
    }
}
