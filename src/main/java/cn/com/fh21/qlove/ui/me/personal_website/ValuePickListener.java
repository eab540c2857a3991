/*
 * Action sheet callback that stores the picked index as a string in the activity's constellation
 * field, for example index 3 as "3", and shows the picked text in constellationText.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import cn.com.fh21.fhtools.views.ActionSheetDialog;

class ValuePickListener implements ActionSheetDialog.SheetCallback {
    final CompleteInfoActivity activity;

    ValuePickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, String value) {
        activity.constellation = index + "";
        activity.constellationText.setText(value);
    }
}
