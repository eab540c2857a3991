/*
 * Drives the privacy lock end to end under Robolectric. A logged-in user turns the lock switch on
 * in the home screen's me tab, sets a four-digit code on the create screen, and is asked for it
 * when the home screen restarts from the background. The user is asked again after a screen-off
 * broadcast, and finally the forgot link logs out. Each lock screen is built by next from the
 * intent the step before started, so the steps depend on running in this order. Digits go in
 * through type.
 */
package cn.com.fh21.qlove.ui.me.privacyprotection;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

import com.rey.material.widget.Switch;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The privacy lock job: set from the me tab, asked on return from the background or screen off. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyProtectionTest {

    /**
     * The application context: Prefs values the app writes and the string resources in the asserts
     * are read through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockIsCreatedThenAskedOnReturnAndForgottenLogsOut() {
        TestSupport.loginAs(context, TestSupport.server(), "13900000041", "abc123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.rb_me).performClick();
        // Runs pending main-thread work so the me tab's views exist before switch_btn is looked up
        // on the home activity.
        shadowOf(Looper.getMainLooper()).idle();
        ((Switch) home.findViewById(R.id.switch_btn)).setChecked(true);

        // create: two unequal entries are refused, two equal ones set the lock
        PrivacyProtectionActivity create = next(PrivacyProtectionActivity.class, "create");
        // After four digits the create screen moves to its confirm step, which the reminder text
        // shows.
        type(create, "1234");
        assertTrue(visibleTexts(create.findViewById(R.id.inuptnumber_remind)).contains("请确认密码"));
        // The second entry differs from the first, so the screen toasts the mismatch, shows the
        // first-entry view again and stores no lock.
        type(create, "1243");
        assertEquals(context.getString(R.string.two_password_unconsistent), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, create.first_input_pwd.getVisibility());
        assertFalse(Prefs.getBoolean(context, "isSetPrivacyProtection", false));
        // After the refusal, a fresh pair of equal entries sets the lock: both the flag and the
        // code are then read back from Prefs.
        type(create, "1234");
        type(create, "1234");
        assertTrue(create.isFinishing());
        assertTrue(Prefs.getBoolean(context, "isSetPrivacyProtection", false));
        assertEquals("1234", Prefs.getString(context, "privacypassword", ""));

        // the home screen goes to the background and comes back: a wrong code is refused
        TestSupport.appInFront("com.android.launcher3");
        // The launcher is reported in front while home stops, and the app's own package before it
        // restarts; this is the return from the background the lock reacts to.
        controller.pause().stop();
        TestSupport.appInFront(context.getPackageName());
        controller.restart().resume();
        PrivacyProtectionActivity verify = next(PrivacyProtectionActivity.class, "vertify");
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_forget_password).getVisibility());
        // Back must not dismiss the verify screen, so the lock cannot be skipped that way.
        verify.onBackPressed();
        assertFalse(verify.isFinishing());
        type(verify, "4321");
        assertEquals(context.getString(R.string.password_input_wrang), ShadowToast.getTextOfLatestToast());
        // A wrong code empties the field, so the next four digits start from nothing.
        assertEquals("", verify.passwordEditText.getText().toString());
        type(verify, "1234");
        assertTrue(verify.isFinishing());

        // screen off asks again; "forgot" logs out
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        // The app's receiver only sees the broadcast once the main looper is idled.
        context.sendBroadcast(screenOff);
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyProtectionActivity forgot = next(PrivacyProtectionActivity.class, "vertify");
        forgot.findViewById(R.id.tv_forget_password).performClick();
        assertTrue(forgot.isFinishing());
        // The defaults here are the opposite of the expected values (true, "x", true), so these
        // asserts pass only if forgot wrote the keys, not if they were simply missing.
        assertFalse(Prefs.getBoolean(context, "isLogin", true));
        assertEquals("", Prefs.getString(context, "saltkey", "x"));
        assertFalse(Prefs.getBoolean(context, "isSetPrivacyProtection", true));
        // The login screen is started without a flag extra, so null is expected.
        next(UserLoginActivity.class, null);
    }

    /** Presses the digits on the lock's number pad (each key appends to the hidden field). */
    private static void type(PrivacyProtectionActivity lock, String digits) {
        // The field is appended to directly, and the looper is drained after every digit so the
        // screen reacts to each length in turn, as it would to key presses.
        EditText field = lock.passwordEditText;
        for (char digit : digits.toCharArray()) {
            field.getText().append(digit);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Pops the application's next started intent, checks its class and its flag extra (null
     * asserts the extra is absent), then builds that activity through create to resume from the
     * intent.
     */
    private static <T extends android.app.Activity> T next(Class<T> type, String flag) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(flag, intent.getStringExtra("flag"));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
