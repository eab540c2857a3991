/*
 * Click handler that hides the keyboard for the clicked view, then finishes the given
 * ResetPswActivity.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.view.View;

class ResetPswBackListener implements View.OnClickListener {
  final ResetPswActivity activity;

  ResetPswBackListener(ResetPswActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.hideKeyboard(v);
    activity.finish();
  }
}
