/*
 * Clears the error on the given password EditText when it gains focus, so an error shown after
 * Enter disappears once the user comes back to type; losing focus changes nothing.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

import com.rey.material.widget.EditText;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final MaterialTestActivity activity;
    final EditText editText;

    PasswordFocusListener(MaterialTestActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            editText.setError((CharSequence) null);
        }
    }
}
