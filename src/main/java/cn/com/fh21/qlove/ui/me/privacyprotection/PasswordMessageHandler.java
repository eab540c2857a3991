/*
 * Turns password-length messages from PrivacyProtectionActivity into updates of its digit boxes,
 * and decides the outcome once four digits are in. what 1 runs the set-password flow in two
 * stages: the first entry is kept in tempPassword, then the second is compared with it and, on a
 * match, saved in Prefs with isSetPrivacyProtection true. what 2 checks one entry against the
 * saved privacypassword. The active stage is read from the visibility of first_input_pwd and
 * second_input_pwd, which this handler also switches. Clearing passwordEditText queues a new
 * length-0 message, handled only after the stage switch made in the same step.
 */
package cn.com.fh21.qlove.ui.me.privacyprotection;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;

class PasswordMessageHandler extends Handler {

    /**
     * The screen whose package-private views and tempPassword this handler reads and changes.
     */
    final PrivacyProtectionActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, the main thread
     * when built as the activity's field.
     */
    PasswordMessageHandler(PrivacyProtectionActivity privacyProtectionActivity) {
        super();
        activity = privacyProtectionActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj carries the current length of passwordEditText as an Integer; any other what
        // value is ignored.
        switch (msg.what) {
            case 1:
                // First setting stage. The length modulo 5 picks the layout: boxes before the
                // length are marked filled, the box at the length is focused and the rest are
                // default. Example: length 2 marks editText1 and editText2 filled and focuses
                // editText3.
                if(activity.first_input_pwd.getVisibility() == View.VISIBLE && activity.second_input_pwd.getVisibility() == View.GONE) {
                    // The modulo keeps the index in 0 to 4; a length of 5 maps back to the
                    // first-box layout.
                    if(((Integer)msg.obj).intValue() % 5 == 0) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 1) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 2) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 3) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_focus);
                    }
                    // Four digits in the first entry: all boxes show as filled before the stage
                    // changes.
                    if(((Integer)msg.obj).intValue() % 5 == 4) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_pass);
                        // Keep the first entry, empty the field and show the confirm stage. The
                        // length-0 message from setText("") is processed after these visibility
                        // changes, so it lands in the else branch and focuses editText5.
                        activity.tempPassword = activity.passwordEditText.getText().toString();
                        activity.passwordEditText.setText("");
                        activity.first_input_pwd.setVisibility(View.GONE);
                        activity.second_input_pwd.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Second stage, or any state where the first layout is not shown with the
                    // second hidden. The prompt is reset to the confirm text on every message.
                    activity.inuptnumber_remind.setText("请确认密码");
                    if(((Integer)msg.obj).intValue() % 5 == 0) {
                        activity.editText5.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText6.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText7.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText8.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 1) {
                        activity.editText5.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText6.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText7.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText8.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 2) {
                        activity.editText5.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText6.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText7.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText8.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 3) {
                        activity.editText5.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText6.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText7.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText8.setBackgroundResource(R.mipmap.edittext_focus);
                    }
                    // Four digits in the confirm entry: all boxes are filled, then the two entries
                    // are compared.
                    if(((Integer)msg.obj).intValue() % 5 == 4) {
                        activity.editText5.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText6.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText7.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText8.setBackgroundResource(R.mipmap.edittext_pass);

                        // Both entries match: the field text is stored as the privacy password and
                        // protection is turned on before the screen closes.
                        if(activity.tempPassword.equals(activity.passwordEditText.getText().toString())) {
                            Prefs.putBoolean(activity, "isSetPrivacyProtection", true);
                            Prefs.putString(activity, "privacypassword", activity.passwordEditText.getText().toString());
                            activity.finish();
                        } else {
                            // Mismatch: the field is emptied first, so the privacypassword stored
                            // next is the empty text. Protection is turned off and the first stage
                            // is shown again, where the queued length-0 message then focuses
                            // editText1.
                            activity.passwordEditText.setText("");
                            Prefs.putString(activity, "privacypassword", activity.passwordEditText.getText().toString());
                            Prefs.putBoolean(activity, "isSetPrivacyProtection", false);
                            Toast.makeText(activity, cn.com.fh21.qlove.R.string.two_password_unconsistent, Toast.LENGTH_SHORT).show();
                            activity.first_input_pwd.setVisibility(View.VISIBLE);
                            activity.second_input_pwd.setVisibility(View.GONE);
                            activity.inuptnumber_remind.setText("请输入密码");
                        }
                    }
                }
                break;

            case 2:
                // Verify flow: same box layout as the first setting stage, but reaching four
                // digits checks the entry instead of switching stage.
                if(activity.first_input_pwd.getVisibility() == View.VISIBLE && activity.second_input_pwd.getVisibility() == View.GONE) {
                    if(((Integer)msg.obj).intValue() % 5 == 0) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 1) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_default);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 2) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_focus);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_default);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 3) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_focus);
                    }
                    if(((Integer)msg.obj).intValue() % 5 == 4) {
                        activity.editText1.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText2.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText3.setBackgroundResource(R.mipmap.edittext_pass);
                        activity.editText4.setBackgroundResource(R.mipmap.edittext_pass);
                        // tempPassword is reused here to hold the entry being checked.
                        activity.tempPassword = activity.passwordEditText.getText().toString();
                        // Compares with the saved privacypassword, or with the empty string when
                        // none is saved. A match just closes the screen; a mismatch shows a toast
                        // and clears the field for a new try, whose length-0 message refocuses
                        // editText1.
                        if(activity.tempPassword.equals(Prefs.getString(activity, "privacypassword", ""))) {
                            activity.finish();
                        } else {
                            Toast.makeText(activity, cn.com.fh21.qlove.R.string.password_input_wrang, Toast.LENGTH_SHORT).show();
                            activity.passwordEditText.setText("");
                        }
                    }
                }
                break;
        }
    }
}
