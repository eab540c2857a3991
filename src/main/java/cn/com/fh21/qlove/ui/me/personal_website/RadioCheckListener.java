/*
 * When a button becomes checked, this checks it and unchecks the other button of the activity's
 * female/male pair, then sets avatarChanged. Unchecked events are ignored, so the
 * setChecked(false) calls this listener makes do not run it again.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.widget.CompoundButton;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CompleteInfoActivity activity;

    RadioCheckListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.femaleRadio.setChecked(activity.femaleRadio == compoundButton);
            activity.maleRadio.setChecked(activity.maleRadio == compoundButton);
            activity.avatarChanged = true;
        }
    }

}
