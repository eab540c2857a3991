/*
 * Drives the register screen: fetch a captcha for a phone, enter it with a password, accept the
 * terms, and register. After that the app is logged in and opens the profile screen in its
 * first-time mode. setUp gives the shadow TelephonyManager a device id before the screen is built.
 * The second test goes through the refusals in turn: a bad phone format, an already-registered
 * phone, two refused passwords, unaccepted terms, and a wrong captcha. It confirms that none of
 * them creates an account or stores a uid. Captchas are read back with StubServer.lastCaptcha.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7: register from the register screen, then the app logs in and asks for the profile. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

    /**
     * The application context, used for Prefs, string resources and the telephony service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;
    private Activity screen;

    @Before
    public void setUp() {
        backend = TestSupport.server();
        // The register request sends the device id as "mac": this device has an IMEI.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866123456789012");
        screen = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
    }

    @Test
    public void registerLogsInAndOpensCompleteInfo() {
        type(R.id.ed_regi_Phone, "13912345678");
        click(R.id.btn_regi_verify);
        // A countdown ending in "秒" on the button shows that the captcha was sent, so lastCaptcha
        // can now return it.
        waitFor(() -> text(R.id.btn_regi_verify).endsWith("秒"));
        String code = StubServer.lastCaptcha("13912345678");
        type(R.id.ed_regi_verify, code);
        type(R.id.ed_regi_psw, "abc123");
        ((CompoundButton) screen.findViewById(R.id.cb_regi_clause)).setChecked(true);
        // The terms box has just been checked, so this tap passes every local check and reaches
        // the server.
        click(R.id.btn_regi_register);
        waitFor(screen::isFinishing);

        Backend.User user = backend.userByMobile("13912345678");
        assertNotNull(user);
        assertEquals(user.uid, Prefs.getString(context, "uid", ""));
        assertEquals(user.uid, backend.sessions.get(Prefs.getString(context, "saltkey", "")));
        // The phone number is stored as userName, and a new account starts at level "1".
        assertEquals("13912345678", Prefs.getString(context, "userName", ""));
        assertEquals("1", Prefs.getString(context, "level", ""));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so reading false proves the extra was set to false.
        assertEquals(false, next.getBooleanExtra("isUpdate", true));
    }

    @Test
    public void inputMistakesAreCaughtBeforeAnyAccountIsMade() {
        // A 7-digit number is refused locally: the toast is immediate, and no captcha is recorded
        // for it, so lastCaptcha gives null.
        type(R.id.ed_regi_Phone, "1391234");
        click(R.id.btn_regi_verify);
        assertEquals(context.getString(R.string.input_right_phone_num), ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServer.lastCaptcha("1391234"));

        backend.createUser("13912340000", "abc123");
        type(R.id.ed_regi_Phone, "13912340000");
        click(R.id.btn_regi_verify);
        // An already-registered phone gets server code 10100, and the button is enabled again
        // instead of starting a countdown.
        String registered = ErrorCode.lookupMessage(context, "10100");
        waitFor(() -> registered.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_regi_verify).isEnabled());

        type(R.id.ed_regi_Phone, "13912345678");
        click(R.id.btn_regi_verify);
        waitFor(() -> text(R.id.btn_regi_verify).endsWith("秒"));
        String code = StubServer.lastCaptcha("13912345678");
        type(R.id.ed_regi_verify, code);
        // "ab1" (three characters) is refused with password_assemble, and "abcdefg" (letters only)
        // with password_letter_num. Both checks run locally, so no wait is needed.
        type(R.id.ed_regi_psw, "ab1");
        click(R.id.btn_regi_register);
        assertEquals(context.getString(R.string.password_assemble), ShadowToast.getTextOfLatestToast());
        type(R.id.ed_regi_psw, "abcdefg");
        click(R.id.btn_regi_register);
        assertEquals(context.getString(R.string.password_letter_num), ShadowToast.getTextOfLatestToast());
        // A valid password still fails while the terms box is unchecked.
        type(R.id.ed_regi_psw, "abc123");
        click(R.id.btn_regi_register);
        assertEquals(context.getString(R.string.read_terms_xq), ShadowToast.getTextOfLatestToast());

        ((CompoundButton) screen.findViewById(R.id.cb_regi_clause)).setChecked(true);
        // The code typed here always differs from the real one, so the server answers 10105.
        type(R.id.ed_regi_verify, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_regi_register);
        String wrongCode = ErrorCode.lookupMessage(context, "10105");
        waitFor(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_regi_register).isEnabled());
        // After the wrong captcha, no account exists for the phone and no uid is stored.
        assertEquals(null, backend.userByMobile("13912345678"));
        assertEquals("", Prefs.getString(context, "uid", ""));
    }

    /**
     * The form fields are the material-library EditText, so the cast uses that class rather than
     * the Android one.
     */
    private void type(int id, String text) {
        ((com.rey.material.widget.EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the text through TextView, which is enough for the verify button's countdown.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view as a user would: the screen drops taps that come within 500 ms of the last one. */
    private void click(int id) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View view = screen.findViewById(id);
        view.performClick();
    }

}
