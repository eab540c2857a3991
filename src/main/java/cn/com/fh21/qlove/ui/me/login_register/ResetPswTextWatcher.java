package cn.com.fh21.qlove.ui.me.login_register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ResetPswTextWatcher implements TextWatcher {
  final ResetPswActivity activity;

  ResetPswTextWatcher(ResetPswActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Shared by both password fields: the submit button follows the field edited last.
    activity.submitButton.setEnabled(!TextUtils.isEmpty(s.toString()));
  }

  public void afterTextChanged(Editable s) {
  }
}
