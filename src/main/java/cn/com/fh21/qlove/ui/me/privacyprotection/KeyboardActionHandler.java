package cn.com.fh21.qlove.ui.me.privacyprotection;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

/**
 * Feeds the keys of the on-screen number pad into the hidden password field: a digit is added at
 * the end and the delete key removes the last one.
 */
class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
	final PasswordKeyboardHelper helper;

	KeyboardActionHandler(PasswordKeyboardHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = helper.passwordField.getText();
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (editable.length() > 0) {
				editable.delete(editable.length() - 1, editable.length());
			}
		} else {
			editable.append((char) primaryCode);
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
