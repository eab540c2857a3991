/*
 * Checks the four tabs of HomeActivity and the exit dialog on back. Each tab's fragment is found
 * by the tag "tab" plus its index. After each tab tap the main looper is idled so the fragment
 * transaction runs before visibility is read. The two web tabs must have loaded their URLs from
 * Prefs, which the test fills from backend.settings beforehand. Back opens a dialog: the left
 * button keeps the activity, the right one finishes it.
 */
package cn.com.fh21.qlove.ui.homepage;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.ui.me.MeFragment;
import cn.com.fh21.qlove.ui.trends.list.TrendsFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home job: four tabs, and back asks before leaving. Badge and sound: service/PollingTest. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabsSwitchTheirFragmentsAndBackAsksBeforeLeaving() {
        Backend backend = TestSupport.server();
        for (Map.Entry<String, String> page : backend.settings.entrySet()) {
            // The web tabs read their URLs from Prefs, so filling Prefs here lets them load
            // without a poll.
            Prefs.putString(context, page.getKey(), page.getValue()); // as the first poll stores them
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(tab(home, 0) instanceof TrendsFragment);
        assertTrue(tab(home, 0).isVisible());

        home.findViewById(R.id.rb_knowledge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.rb_knowledge).isSelected());
        // Switching tabs hides the previous fragment rather than removing it.
        assertTrue(tab(home, 0).isHidden());
        // The knowledge tab's WebView loaded the knowledgeUrl value copied from settings.
        assertEquals(backend.settings.get("knowledgeUrl"), loadedUrl(tab(home, 1)));
        assertTrue(visibleTexts(tab(home, 1).getView()).contains("知  识"));

        home.findViewById(R.id.rb_consult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(home, 1).isHidden());
        // Selecting the consult tab deselects the knowledge tab.
        assertFalse(home.findViewById(R.id.rb_knowledge).isSelected());
        assertEquals(backend.settings.get("askUrl"), loadedUrl(tab(home, 2)));
        List<String> consult = visibleTexts(tab(home, 2).getView());
        assertTrue(consult.contains("咨  询") && consult.contains("提问"));

        home.findViewById(R.id.rb_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(home, 3) instanceof MeFragment);
        assertTrue(visibleTexts(tab(home, 3).getView()).contains("登录 / 注册"));
        home.findViewById(R.id.rb_trends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(home, 0).isVisible() && tab(home, 3).isHidden());

        // back: 取消 stays, 确定 leaves
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("确认退出吗？"));
        // The left button only closes the dialog; the activity keeps running.
        ask.findViewById(R.id.dialog_left_button).performClick();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The right button of a second exit dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        assertTrue(home.isFinishing());
    }

    private static Fragment tab(HomeActivity home, int index) {
        return home.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static String loadedUrl(Fragment web) {
        // Reads the last URL loaded into the fragment's WebView with id wb.
        return shadowOf((WebView) web.getView().findViewById(R.id.wb)).getLastLoadedUrl();
    }
}
