/*
 * Click handler that hides the keyboard for the clicked view, then finishes the given
 * UserForgetPswActivity.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.view.View;

class ForgetPswBackListener implements View.OnClickListener {
  final UserForgetPswActivity activity;

  ForgetPswBackListener(UserForgetPswActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.hideKeyboard(v);
    activity.finish();
  }
}
