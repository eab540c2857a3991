/*
 * Caps an EditText at maxLen characters by cutting extra text as soon as it is typed, keeping the
 * cursor within the shortened text.
 */
package cn.com.fh21.qlove.ui.me.privacyprotection;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class PasswordLengthWatcher implements TextWatcher {
    private int maxLen = 0;
    private EditText editText = null;

    public PasswordLengthWatcher(int maxlen, EditText editText) {
        this.maxLen = maxlen;
        this.editText = editText;
    }

    public void afterTextChanged(Editable s) {}

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();

        int length = editable.length();
        if(length > maxLen)
        {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0,maxLen);
            // setText re-enters onTextChanged, but the new length is at most maxLen, so the check
            // stops there. Example: with maxLen 1, text "57" with the cursor at 2 becomes "5" with
            // the cursor at 1.
            editText.setText(newStr);
            editable = editText.getText();
            Selection.setSelection(editable,selEndIndex>editable.length()?editable.length():selEndIndex);
        }
    }
}
