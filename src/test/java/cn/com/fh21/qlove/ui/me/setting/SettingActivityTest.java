/*
 * Walks from the home screen's me tab into settings and checks each row against real state. The
 * cache size is computed from a file written under external storage, and the version name is
 * checked too. The privacy switch either starts the lock's create screen or clears the stored
 * lock. Logout ends the session both on the stub backend and in Prefs. The home controller is kept
 * so it can be restarted at the end to show the logged-out label. Every click goes through click,
 * which waits out the tap throttle and drains the main looper.
 */
package cn.com.fh21.qlove.ui.me.setting;

import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the settings screen from the Me tab: cache, version, privacy switch, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsShowAndClearTheCacheAndLogoutEndsTheSession() throws IOException {
        Backend backend = TestSupport.server();
        TestSupport.loginAs(context, backend, "13600000001", "abc123");
        // The session key is captured before logout so the backend's session map can later be
        // checked for its removal.
        String saltkey = Prefs.getString(context, "saltkey", "");
        Prefs.putString(context, "backend_nickname", "小红");
        // One 3000-byte file in the picture cache: 3000 / 1024 = 2.929…, which the screen shows as
        // 2.93KB.
        File cache = new File(Environment.getExternalStorageDirectory() + "/xingqu/tupian");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.jpeg"))) {
            out.write(new byte[3000]);
        }

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get(), R.id.rb_me);
        assertEquals("小红", text(home.get(), R.id.tv_login));
        click(home.get(), R.id.iv_right);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Home is only paused and stopped, not destroyed, so it can be restarted after logout.
        home.pause().stop();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertEquals("2.93KB", text(settings, R.id.tv_cache_size));
        assertEquals("V " + AppInfoUtils.getVersionName(context), text(settings, R.id.tv_current_version));
        click(settings, R.id.rl_clear_cache);
        assertEquals(context.getString(R.string.cache_cleaned), ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", text(settings, R.id.tv_cache_size));
        assertFalse(cache.exists());

        com.rey.material.widget.Switch privacy = (com.rey.material.widget.Switch) settings.findViewById(R.id.switch_btn_protect_privacy);
        privacy.setChecked(true);
        Intent create = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyProtectionActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("create", create.getStringExtra("flag"));
        // The create screen is never built, so the lock is stored by hand. Turning the switch off
        // must then reset both keys. The defaults true and null make the asserts fail if the keys
        // were removed instead of reset.
        Prefs.putBoolean(context, "isSetPrivacyProtection", true);
        Prefs.putString(context, "privacypassword", "1234");
        privacy.setChecked(false);
        assertFalse(Prefs.getBoolean(context, "isSetPrivacyProtection", true));
        assertEquals("", Prefs.getString(context, "privacypassword", null));

        assertEquals("退出登录", text(settings, R.id.btn_logout));
        click(settings, R.id.btn_logout);
        // The right button of the logout dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        assertTrue(settings.isFinishing());
        // The logout request runs asynchronously, so wait until the backend no longer knows the
        // session key captured earlier.
        waitFor(() -> !backend.sessions.containsKey(saltkey));
        assertFalse(Prefs.getBoolean(context, "isLogin", true));
        assertEquals("", Prefs.getString(context, "uid", null));
        assertEquals("", Prefs.getString(context, "saltkey", null));

        // Restarting and resuming home makes it re-read the login state for the label, which now
        // shows the login/register text.
        home.restart().start().resume();
        assertEquals("登录 / 注册", text(home.get(), R.id.tv_login));
    }

    private static String text(Activity screen, int id) {
        // Assumes the view with this id is a TextView; anything else fails with a
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        try {
            Thread.sleep(510); // screens drop taps within 500 ms of the last one
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than being swallowed.
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
