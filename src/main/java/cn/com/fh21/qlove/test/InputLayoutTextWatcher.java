/*
 * Checks the input's length after every edit and shows or clears the error on the TextInputLayout.
 */
package cn.com.fh21.qlove.test;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows an error under the input while the text is shorter than 6 characters, and clears it
 * otherwise.
 */
class InputLayoutTextWatcher implements TextWatcher {
    final MaterialTestActivity activity;
    final TextInputLayout textInputLayout;

    InputLayoutTextWatcher(MaterialTestActivity activity, TextInputLayout textInputLayout) {
        this.activity = activity;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text goes to the else branch, so a field that has been emptied shows no error:
        // length 0 clears, 3 shows the message, 6 clears.
        if (s.length() > 0 && s.length() < 6) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError("Password is too short.");
        } else {
            // Both calls run after every edit that passes the check, not only when the text turns
            // valid.
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
        }
    }
}
