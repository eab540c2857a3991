/*
 * Stores the sound switch state under "isOpenSound": true when on and false when off. refreshState
 * reads it back with a default of true, and nothing here plays or mutes sound directly.
 */
package cn.com.fh21.qlove.ui.me;

import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.Switch;

class SoundSwitchListener implements Switch.OnCheckedChangeListener {
    final MeFragment meFragment;

    SoundSwitchListener(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onCheckedChanged(Switch buttonView, boolean isChecked) {
        if (!isChecked) {
            Prefs.put(meFragment.homeActivity,"isOpenSound",false);
        } else {
            Prefs.put(meFragment.homeActivity,"isOpenSound",true);
        }
    }
}
