/*
 * Walks the forgotten-password flow from start to end. The request screen sends a captcha to a
 * phone and checks it, then passes the phone to the reset screen, which sets the new password and
 * returns to login. The test tries an unknown number and a wrong code, then the real code read
 * from StubServer, then mismatched and matching passwords. It ends by logging in directly through
 * StubServer to show that the new password works and the old one no longer does. Server errors are
 * compared with ErrorCode.lookupMessage, so the message wording does not matter.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: forgot password (captcha type 3), then a new password on the reset screen. */
@RunWith(RobolectricTestRunner.class)
public class UserForgetPswTest {

    /**
     * The application context, used for string resources and error-code lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        TestSupport.server().createUser("13700000001", "abc123");
        Activity forget = Robolectric.buildActivity(UserForgetPswActivity.class).setup().get();

        // No account has 13700000009, so the server answers 10101 and the screen shows that code's
        // message as a toast.
        type(forget, R.id.forget_psw_main_phoneNumEdit, "13700000009");
        click(forget, R.id.forget_psw_verify_code_verifyCodeBtn);
        String noAccount = ErrorCode.lookupMessage(context, "10101");
        waitFor(() -> noAccount.equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.forget_psw_main_phoneNumEdit, "13700000001");
        click(forget, R.id.forget_psw_verify_code_verifyCodeBtn);
        // After a successful send, the button turns into a countdown ending in "秒", which marks
        // the captcha as issued.
        waitFor(() -> text(forget, R.id.forget_psw_verify_code_verifyCodeBtn).endsWith("秒"));
        String code = StubServer.lastCaptcha("13700000001");
        // The code typed here always differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000". The server then answers 10105.
        type(forget, R.id.forget_psw_main_verificationCodeEdit, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.forget_psw_main_nextBtn);
        String wrongCode = ErrorCode.lookupMessage(context, "10105");
        waitFor(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.forget_psw_main_verificationCodeEdit, code);
        click(forget, R.id.forget_psw_main_nextBtn);
        // With the right code, the screen starts the reset screen; the wait ends once that intent
        // is queued.
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);

        Intent next = shadowOf(forget).getNextStartedActivity();
        // The phone number reaches the reset screen as the "mobile" extra.
        assertEquals("13700000001", next.getStringExtra("mobile"));
        Activity reset = Robolectric.buildActivity(ResetPswActivity.class, next).setup().get();
        type(reset, R.id.ed_reset_psw, "xyz789");
        // "xyz788" differs from "xyz789" by one character. The reset screen catches the mismatch
        // itself, so its toast is read straight away without waiting.
        type(reset, R.id.ed_reset_repsw, "xyz788");
        click(reset, R.id.btn_reset_submit);
        assertEquals(context.getString(R.string.two_password_unconsistent), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.ed_reset_repsw, "xyz789");
        click(reset, R.id.btn_reset_submit);
        // On success the reset screen finishes, shows password_reset_succes and starts the login
        // screen.
        waitFor(reset::isFinishing);

        assertEquals(context.getString(R.string.password_reset_succes), ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // Each check reads the raw JSON answer: errno "0" means the login succeeded, and the old
        // password no longer gets it.
        assertTrue(login("13700000001", "xyz789").contains("\"errno\":\"0\""));
        assertFalse(login("13700000001", "abc123").contains("\"errno\":\"0\""));
    }

    /** The server's answer to a login with these credentials. */
    private static String login(String mobile, String password) {
        // No session key is passed, because these credentials are the login itself.
        return StubServer.invoke(null, "/app/login", "username", mobile, "passwd", password);
    }

    /**
     * Sets the text directly on the field, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Every tap in this test goes through this helper, so consecutive taps are always more than
     * 500 ms apart.
     */
    private static void click(Activity screen, int id) {
        try {
            Thread.sleep(510); // the screens drop taps within 500 ms of the last one
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
    }

}
