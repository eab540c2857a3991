/*
 * Shows an error message on the given password EditText when the Enter key is released in the
 * field it listens to.
 */
package cn.com.fh21.qlove.test;

import android.view.KeyEvent;
import android.view.View;

import com.rey.material.widget.EditText;

class PasswordFieldKeyListener implements View.OnKeyListener {
    final MaterialTestActivity activity;
    final EditText editText;

    PasswordFieldKeyListener(MaterialTestActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_UP makes one Enter press set the error once, rather than on both key
        // down and key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            editText.setError("Password is incorrect.");
        }

        // Returning false leaves the key event unconsumed, so the field and any other handlers
        // still process it.
        return false;
    }
}
