/*
 * Shows the app's own keyboard layout for password entry in place of the system soft keyboard.
 */
package cn.com.fh21.qlove.ui.me.privacyprotection;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import cn.com.fh21.qlove.R;

public class PasswordKeyboardHelper {
	private Keyboard keyboard;
	private KeyboardView keyboardView;
	/**
	 * Built before the constructor body runs, so setOnKeyboardActionListener receives a non-null
	 * listener.
	 */
	private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardActionHandler(this);
	EditText passwordField;

	public PasswordKeyboardHelper(Activity activity, Context context, EditText passwordField) {
		this.passwordField = passwordField;
		keyboard = new Keyboard(context, R.xml.sysmbols);
		// Requires the activity's content view to already contain keyboard_view. The view is made
		// visible here, so showKeyboard only matters if something hides it later.
		keyboardView = (KeyboardView)activity.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setVisibility(View.VISIBLE);
		keyboardView.setOnKeyboardActionListener(keyListener);
	}

	public void showKeyboard() {

		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}
}
