/*
 * Text watcher that enables the activity's next button only while both the phone field and the
 * code field hold non-blank text; the edited text passed in is not read.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ForgetPswPasswordWatcher implements TextWatcher {
  final UserForgetPswActivity activity;

  ForgetPswPasswordWatcher(UserForgetPswActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())) {
      // Both fields are trimmed, so a field holding only spaces counts as empty and keeps the
      // button off.
      activity.nextButton.setEnabled(!TextUtils.isEmpty(activity.codeEdit.getText().toString().trim()));

    } else {
      activity.nextButton.setEnabled(false);
    }
  }

  public void afterTextChanged(Editable s) {
  }
}
