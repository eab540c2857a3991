/*
 * Click handler that hides the keyboard for the clicked view only when the activity has a focused
 * view attached to a window, then always calls confirmExit.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.view.View;

class HideKeyboardListener implements View.OnClickListener {
    final CompleteInfoActivity activity;

    HideKeyboardListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                activity.hideKeyboard(v);
            }
        }
        activity.confirmExit();
    }
}
