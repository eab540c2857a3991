/*
 * Tests the three third-party buttons of the login screen, using UMShareAPI.authorize to set or
 * clear, per platform, the identity that sign-in returns. The first test shows each button refused
 * while nothing is authorised, then authorises QQ and follows a first-time login into the profile
 * screen. The second binds a WeChat identity to an existing user, logs in, logs out through
 * settings and shows that the button is refused again. Results are read from Prefs, from the
 * backend's users and sessions, and from the intents the screen starts. tearDown clears the QQ and
 * WeChat identities so that one test's authorisation cannot carry over to the next.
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
import android.content.Intent;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;
import cn.com.fh21.qlove.ui.me.setting.SettingActivity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the three platform buttons of the login screen, through the sign-in service and binduserlogin; logout revokes. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    /**
     * The application context, used to read what the login stored in Prefs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Passing null clears a platform's identity. Only QQ and WeChat are set by these tests, so
        // Sina needs no reset.
        UMShareAPI.authorize(SHARE_MEDIA.QQ, null);
        UMShareAPI.authorize(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void unauthorisedPlatformsAreRefusedAnAuthorisedOneLogsIn() {
        Backend backend = TestSupport.server();
        Activity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // With no identity authorised, each of the three buttons ends in the "授权失败" toast.
        for (int button : new int[]{R.id.ib_login_third_weiChat, R.id.ib_login_third_sina, R.id.ib_login_third_QQ}) {
            // The toast is reset so that the wait sees this button's toast, not the identical text
            // left by the previous button.
            ShadowToast.reset();
            click(screen, button);
            waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the refusals, the screen is still open and no session key has been stored.
        assertFalse(screen.isFinishing());
        assertEquals("", Prefs.getString(context, "saltkey", ""));

        Map<String, String> identity = new HashMap<String, String>();
        identity.put("uid", "openid-1");
        identity.put("name", "小青");
        identity.put("iconurl", "http://m.dev.sample.example/a.png");
        // The map supplies the uid, name and icon URL that the login passes on to the backend and
        // to the next screen.
        UMShareAPI.authorize(SHARE_MEDIA.QQ, identity);
        click(screen, R.id.ib_login_third_QQ);
        // An unknown identity gets a new account, and the screen finishes.
        waitFor(screen::isFinishing);

        String uid = Prefs.getString(context, "uid", "");
        assertEquals("openid-1", backend.user(uid).thirdUid);
        // QQ is recorded as source "2" on the backend and as the int 2 under thirdLoginSource in
        // Prefs.
        assertEquals("2", backend.user(uid).thirdSource);
        // The sessions map goes from session key to uid, so this checks that the stored key
        // belongs to the new user.
        assertEquals(uid, backend.sessions.get(Prefs.getString(context, "saltkey", "")));
        assertTrue(Prefs.getBoolean(context, "thirdLogin", false));
        assertEquals(2, Prefs.getInt(context, "thirdLoginSource", -1));
        // A first-time third-party account opens CompleteInfoActivity, carrying the platform
        // nickname and avatar URL as extras.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小青", next.getStringExtra("nickName"));
        assertEquals("http://m.dev.sample.example/a.png", next.getStringExtra("third_img"));
    }

    @Test
    public void aBoundAccountLogsInAndLogoutRevokesTheAuthorisation() {
        Backend backend = TestSupport.server();
        // The user is created with no phone or password; thirdUid and thirdSource "1" bind it to
        // the WeChat identity authorised below.
        Backend.User user = backend.createUser("", null);
        user.thirdUid = "unionid-7";
        user.thirdSource = "1";
        // needPerfect 0 marks the profile as complete, so the login opens no further screen (see
        // the null check after the login).
        user.needPerfect = 0;
        user.nickname = "阿七";
        Map<String, String> identity = new HashMap<String, String>();
        identity.put("uid", "unionid-7");
        identity.put("name", "阿七");
        identity.put("iconurl", "");
        UMShareAPI.authorize(SHARE_MEDIA.WEIXIN, identity);

        Activity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(screen, R.id.ib_login_third_weiChat);
        waitFor(screen::isFinishing);
        assertTrue(Prefs.getBoolean(context, "isLogin", false));
        assertEquals(user.uid, Prefs.getString(context, "uid", ""));
        // The login also stored isLogin, the user's uid and the thirdLogin flag in Prefs.
        assertEquals("阿七", Prefs.getString(context, "backend_nickname", "")); // the profile, as after a phone login
        assertTrue(Prefs.getBoolean(context, "thirdLogin", false));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The key is kept so that, after logout, the test can wait for the backend to drop exactly
        // this session.
        String saltkey = Prefs.getString(context, "saltkey", "");

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        // Logout asks for confirmation in a dialog, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> !backend.sessions.containsKey(saltkey));
        // After the session is gone, the login flag in Prefs is cleared too.
        assertFalse(Prefs.getBoolean(context, "isLogin", true));
        // the authorisation is revoked: the same button is refused now
        Activity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(again, R.id.ib_login_third_weiChat);
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Every tap in this test goes through this helper, so each tap costs about half a second; the
     * three-button loop alone adds about 1.5 s.
     */
    private static void click(Activity screen, int id) {
        try {
            Thread.sleep(510); // the screen drops taps within 500 ms of the last one
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
    }

}
