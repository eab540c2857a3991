/*
 * Text watcher that enables the send-code button while the phone field holds non-blank text, and
 * sets the next button from whether the edited text itself is empty.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ForgetPswPhoneWatcher implements TextWatcher {
  final UserForgetPswActivity activity;

  ForgetPswPhoneWatcher(UserForgetPswActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())) {
      activity.sendCodeButton.setEnabled(true);
    } else {
      activity.sendCodeButton.setEnabled(false);
    }

    // Unlike the trimmed check above, this uses the raw edited text, so a single space still
    // enables the next button.
    if (TextUtils.isEmpty(s.toString())) {
      activity.nextButton.setEnabled(false);
    } else {
      activity.nextButton.setEnabled(true);
    }
  }


  public void afterTextChanged(Editable s) {
  }
}
