package cn.com.fh21.qlove.ui.me.login_register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {
  final UserLoginActivity activity;

  LoginTextWatcher(UserLoginActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Shared by the phone and password fields: the login button follows the field edited last.
    activity.loginButton.setEnabled(!TextUtils.isEmpty(s.toString()));
  }

  public void afterTextChanged(Editable s) {
  }
}
