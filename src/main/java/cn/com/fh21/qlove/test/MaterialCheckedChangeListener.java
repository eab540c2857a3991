/*
 * Makes three material switches act as a radio group: switching one on switches the other two off.
 */
package cn.com.fh21.qlove.test;

import android.widget.CompoundButton;

class MaterialCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MaterialTestActivity activity;

    MaterialCheckedChangeListener(MaterialTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the on-transition acts here. Calling setChecked(false) on the others calls back
        // with isChecked false and stops, so no loop forms. For example, turning on switchRadio2
        // sets switchRadio1 and switchRadio3 off and leaves switchRadio2 on.
        if (isChecked) {
            // only one switch button is ON after this.
            activity.switchRadio1.setChecked((activity.switchRadio1 == buttonView) ? true : false);
            activity.switchRadio2.setChecked((activity.switchRadio2 == buttonView) ? true : false);
            activity.switchRadio3.setChecked((activity.switchRadio3 == buttonView) ? true : false);
        }
    }
}
