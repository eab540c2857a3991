/*
 * Enables or disables the change-password submit button from the text of whichever of its fields
 * fired last.
 */
package cn.com.fh21.qlove.ui.me.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    PasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only emptiness is checked: with two fields filled, clearing the third disables the button,
     * and one letter in any field enables it again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by the three fields: the submit button follows the field edited last.
        activity.submitButton.setEnabled(!TextUtils.isEmpty(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
