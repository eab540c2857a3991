/*
 * Opens TestActivity and follows its buttons. The first test taps each button, checks that the
 * explicit intent names the expected activity declared in the manifest, and launches the demos
 * that belong to this test package plus PrivacyProtectionActivity. It also checks the error view
 * and its retry tap. The second test uses the Volley button to log in against the backend, with
 * the saltkey reported in a toast, and the send_trends button to open a report popup.
 */
package cn.com.fh21.qlove.test;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserRegisterActivity;
import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;
import cn.com.fh21.qlove.ui.trends.detail.TrendsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The demo screens of the test package: reached by explicit intents, TestActivity's buttons. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buttonsReachTheirScreensAndEachDemoOpens() {
        TestSupport.server();
        Intent open = new Intent(context, TestActivity.class);
        // TestActivity itself resolves by explicit intent, so it is declared in the manifest.
        assertNotNull(context.getPackageManager().resolveActivity(open, 0));
        TestActivity test = Robolectric.buildActivity(TestActivity.class, open).setup().get();
        // Pairs of button id and the activity its tap must start.
        Object[][] buttons = {{R.id.SwipeRefresh, SwipeRefreshTest.class}, {R.id.Material, MaterialTestActivity.class},
                {R.id.umenglogin, LoginActivity.class}, {R.id.shadow_test, TestShadowActivity.class},
                {R.id.keepsafe, PrivacyProtectionActivity.class}, {R.id.test_register, UserRegisterActivity.class},
                {R.id.homepage, HomeActivity.class}, {R.id.test_login, UserLoginActivity.class},
                {R.id.trends_detail, TrendsDetailActivity.class}};
        for (Object[] button : buttons) {
            test.findViewById((Integer) button[0]).performClick();
            Intent next = shadowOf(test).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            assertNotNull(context.getPackageManager().resolveActivity(next, 0)); // declared in the manifest
            // Only the demos of this package and PrivacyProtectionActivity are launched; the other
            // screens are checked through their intent alone.
            if (((Class<?>) button[1]).getPackage() == TestActivity.class.getPackage()
                    || button[1] == PrivacyProtectionActivity.class) {
                Activity demo = Robolectric.buildActivity(((Class<?>) button[1]).asSubclass(Activity.class), next).setup().get();
                assertTrue(demo.getWindow().getDecorView().isShown() && !demo.isFinishing());
                if (demo instanceof MaterialTestActivity) { // a button's icon morphs on a tap
                    com.rey.material.widget.FloatingActionButton fab = demo.findViewById(R.id.button_bt_float);
                    fab.performClick();
                    // One tap moves the floating button's line morphing to state 1.
                    assertEquals(1, fab.getLineMorphingState());
                }
            }
        }

        // the error view; a tap retries
        test.findViewById(R.id.show_error).performClick();
        // show_error attaches errorView with the network error text, and a tap on it detaches the
        // view again.
        assertTrue(visibleTexts(test.errorView).contains(context.getString(R.string.network_error)));
        test.errorView.performClick();
        assertNull(test.errorView.getParent());
    }

    @Test
    public void loginShowsTheSaltkeyAndReportShowsTheServersReasons() {
        Backend backend = TestSupport.server();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // no such account yet: the server gives no saltkey
        test.findViewById(R.id.Volley).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no account yet, the toast ends in null and no session is created.
        assertEquals("onEventMainThread收到了消息：null", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.sessions.isEmpty());

        // Once the account exists, the same tap logs in and the toast carries the new saltkey.
        String uid = backend.createUser("demo_user", "PASSWORD_PLACEHOLDER").uid;
        test.findViewById(R.id.Volley).performClick();
        waitFor(() -> !ShadowToast.getTextOfLatestToast().endsWith("null"));
        // Cutting off the fixed prefix leaves the saltkey, which must map to the new user in the
        // server's sessions.
        String saltkey = ShadowToast.getTextOfLatestToast().substring("onEventMainThread收到了消息：".length());
        assertEquals(uid, backend.sessions.get(saltkey));

        test.findViewById(R.id.send_trends).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(visibleTexts(report.getContentView()).containsAll(java.util.Arrays.asList("色情低俗", "广告骚扰", "其他")));
        report.getContentView().findViewById(R.id.item_popupwindows_cancel).performClick();
        // Idling the main looper runs the popup's dismissal after the cancel tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
