/*
 * Checks the change-password screen against the stub backend. Three inputs are refused on the
 * screen itself: a confirmation mismatch, a new password of letters only, and a new password equal
 * to the old one. A wrong old password is then refused by the server, and finally a valid change
 * closes the screen. The same screen instance is reused for every submit, and each check reads
 * only the latest toast.
 */
package cn.com.fh21.qlove.ui.me.setting;

import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 11: old, new and confirmed password; the server then holds only the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void changePasswordChecksTheInputAndTheOldPassword() {
        Backend backend = TestSupport.server();
        String uid = TestSupport.loginAs(context, backend, "13500000001", "abc123");
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        submit(screen, "abc123", "new456a", "new456b");
        assertEquals(context.getString(R.string.two_password_unconsistent), ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "newpass", "newpass");
        assertEquals(context.getString(R.string.password_letter_num), ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "abc123", "abc123");
        assertEquals(context.getString(R.string.new_old_unconsistent), ShadowToast.getTextOfLatestToast());
        submit(screen, "abc124", "new456a", "new456a");
        // The server's message for the wrong old password comes from the error-code table; waitFor
        // polls because the answer arrives asynchronously.
        String wrongOld = ErrorCode.lookupMessage(context, "10106");
        waitFor(() -> wrongOld.equals(ShadowToast.getTextOfLatestToast()));
        // After every refusal the backend still holds the original password, and the screen stays
        // open.
        assertEquals("abc123", backend.user(uid).password);
        assertFalse(screen.isFinishing());

        submit(screen, "abc123", "new456a", "new456a");
        // Success is seen first as the screen finishing, then as the toast and the new password on
        // the backend.
        waitFor(screen::isFinishing);
        assertEquals(context.getString(R.string.password_reset_succes), ShadowToast.getTextOfLatestToast());
        assertEquals("new456a", backend.user(uid).password);
    }

    /**
     * Overwrites all three fields on every call, so no text from the previous attempt survives,
     * then taps submit.
     */
    private static void submit(Activity screen, String old, String password, String confirm) {
        ((TextView) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((TextView) screen.findViewById(R.id.et_new_pwd)).setText(password);
        ((TextView) screen.findViewById(R.id.et_resure_new_pwd)).setText(confirm);
        screen.findViewById(R.id.btn_submit).performClick();
    }

}
