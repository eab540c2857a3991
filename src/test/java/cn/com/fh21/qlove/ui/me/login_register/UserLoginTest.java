/*
 * Checks phone-and-password login on UserLoginActivity against the stub backend. Before each test,
 * setUp gets a backend from TestSupport.server() and builds the login screen. The login helper
 * fills both fields and taps the button after a 510 ms pause. The first test logs in a user with a
 * complete profile and checks the session, uid and profile fields copied into Prefs. The second
 * goes through local input checks, server refusals, and an incomplete profile, which finishes the
 * screen and opens CompleteInfoActivity without marking the user logged in.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: phone and password login, then the profile (ME) is stored. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both fields are set anew in setUp before each test.
     */
    private Backend backend;
    private Activity screen;

    @Before
    public void setUp() {
        backend = TestSupport.server();
        screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    @Test
    public void loginStoresTheSessionAndTheProfile() {
        // needPerfect 0 marks the profile as complete; without it the login would lead to
        // CompleteInfoActivity instead of just finishing.
        Backend.User user = backend.createUser("13800000001", "abc123");
        user.needPerfect = 0;
        user.nickname = "小红";
        user.sex = "2";
        user.level = 3;
        // A second account exists so that the uid and session checks show which account was logged
        // in.
        backend.createUser("13800000002", "xyz789");

        login("13800000001", "abc123");
        waitFor(screen::isFinishing);

        assertTrue(Prefs.getBoolean(context, "isLogin", false));
        assertEquals(user.uid, Prefs.getString(context, "uid", ""));
        assertEquals(user.uid, backend.sessions.get(Prefs.getString(context, "saltkey", "")));
        assertEquals("小红", Prefs.getString(context, "backend_nickname", ""));
        assertEquals("2", Prefs.getString(context, "sex", ""));
        // The level is the int 3 on the backend but is stored in Prefs as the string "3".
        assertEquals("3", Prefs.getString(context, "level", ""));
        // The agreement URL comes from the backend's settings and is stored alongside the profile.
        assertEquals(backend.settings.get("agreementUrl"), Prefs.getString(context, "agreementUrl", ""));
        // A complete profile starts no further screen; the login screen just finishes.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void mistakesWrongPasswordAndBlockedAccountAreRefusedAnIncompleteProfileIsAskedFor() {
        backend.createUser("13800000001", "abc123").needPerfect = 0;
        Backend.User blocked = backend.createUser("13800000003", "abc123");
        blocked.needPerfect = 0;
        blocked.blocked = true;

        // An empty password and a 7-digit phone number are refused by the screen itself, so their
        // toasts are read at once without waiting.
        login("13800000001", "");
        assertEquals(context.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        login("1380000", "abc123");
        assertEquals(context.getString(R.string.input_right_phone_num), ShadowToast.getTextOfLatestToast());

        // A wrong password gets server code 10102. The button is enabled again so the user can
        // retry, and nothing is stored.
        login("13800000001", "abc124");
        String wrongPassword = ErrorCode.lookupMessage(context, "10102");
        waitFor(() -> wrongPassword.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        assertEquals("", Prefs.getString(context, "uid", ""));

        login("13800000003", "abc123");
        // For a blocked account, the toast carries the user's blockedStr text, no session, uid or
        // login flag is stored, and the screen stays open.
        waitFor(() -> blocked.blockedStr.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Prefs.getString(context, "saltkey", ""));
        assertEquals("", Prefs.getString(context, "uid", ""));
        assertFalse(Prefs.getBoolean(context, "isLogin", false));
        assertFalse(screen.isFinishing());

        backend.createUser("13800000004", "abc123"); // a profile still to complete
        login("13800000004", "abc123");
        // An incomplete profile finishes the login screen and opens CompleteInfoActivity.
        waitFor(screen::isFinishing);
        assertEquals(CompleteInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // isLogin stays false while the profile is still incomplete.
        assertFalse(Prefs.getBoolean(context, "isLogin", false));
    }

    /**
     * Fills both fields on each call, so an earlier call's values never carry over into the next
     * login.
     */
    private void login(String phone, String password) {
        ((TextView) screen.findViewById(R.id.ed_login_phone)).setText(phone);
        ((TextView) screen.findViewById(R.id.ed_login_psw)).setText(password);
        try {
            Thread.sleep(510); // the screen drops taps within 500 ms of the last one
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(R.id.btn_login).performClick();
    }

}
