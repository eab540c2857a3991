/*
 * Action sheet callback that puts the picked item's text into the activity's ageText; the index is
 * ignored, so only the shown value is kept.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import cn.com.fh21.fhtools.views.ActionSheetDialog;

class TextPickListener implements ActionSheetDialog.SheetCallback {
    final CompleteInfoActivity activity;

    TextPickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, String value) {
        activity.ageText.setText(value);
    }
}
