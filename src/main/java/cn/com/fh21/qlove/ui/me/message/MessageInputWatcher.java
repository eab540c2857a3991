/*
 * Keeps the message screen's counter in step with the input box: each text change rewrites
 * textCountView as the current length over 500.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed length against the 500-character limit that sendMessage checks.
 */
class MessageInputWatcher implements TextWatcher {

    final MessageDetailActivity outer;

    MessageInputWatcher(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is in characters, so 520 pasted characters show 520/500; this watcher does not
        // trim the text.
        outer.textCountView.setText(s.length() + "/500");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
