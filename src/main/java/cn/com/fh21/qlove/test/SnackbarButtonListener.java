/*
 * Shows or dismisses the activity's material snackbar. The style is one of four, chosen by the
 * clicked button's id.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

import cn.com.fh21.qlove.R;

class SnackbarButtonListener implements View.OnClickListener {
    final MaterialTestActivity activity;

    SnackbarButtonListener(MaterialTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // state 1: a snackbar is currently shown
        if (activity.snackBar.getState() == 1) {
            activity.snackBar.dismiss();
            return;
        }

        // Reached only when no snackbar is showing. While one is visible, a click just dismisses
        // it, so a second click is needed to show a new style. Ids outside these four cases do
        // nothing.
        switch (view.getId()) {
            case R.id.snackbar_bt_mobile_single:
                // The two mobile cases set no text, action or duration here, only the style,
                // before showing.
                activity.snackBar.applyStyle(R.style.SnackBarSingleLine);
                activity.snackBar
                        .show();
                break;

            case R.id.snackbar_bt_mobile_multi:
                activity.snackBar.applyStyle(R.style.SnackBarMultiLine);
                activity.snackBar
                        .show();
                break;

            case R.id.snackbar_bt_tablet_single:
                activity.snackBar.applyStyle(R.style.Material_Widget_SnackBar_Tablet);
                activity.snackBar
                        .text("This is single-line snackbar.")
                        .actionText("CLOSE")
                        .duration(0L)
                        .show();
                break;

            case R.id.snackbar_bt_tablet_multi:
                activity.snackBar.applyStyle(R.style.Material_Widget_SnackBar_Tablet_MultiLine);
                activity.snackBar
                        .text("This is multi-line snackbar.\nIt will auto-close after 5s.")
                        .actionText((CharSequence) null)
                        .duration(5000L)
                        .show();
                break;
        }
    }
}
