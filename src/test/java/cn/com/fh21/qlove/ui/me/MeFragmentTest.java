/*
 * Checks the Me tab of HomeActivity. openMeTab builds the home screen, selects the tab, idles the
 * main looper and returns the visible texts. click taps a view and returns the next activity it
 * started. Logged out, most entries lead to the login screen. Logged in, the tab shows profile
 * values from Prefs, which must be stored before openMeTab, and each entry opens its own screen
 * with its extras.
 */
package cn.com.fh21.qlove.ui.me;

import static cn.com.fh21.qlove.TestSupport.loginAs;
import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.feedback.FeedBackActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.me.message.MessageListActivity;
import cn.com.fh21.qlove.ui.me.myfinance.MyWalletActivity;
import cn.com.fh21.qlove.ui.me.obtainmarks.MarkOrderActivity;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.me.privacyprotection.PrivacyProtectionActivity;
import cn.com.fh21.qlove.ui.me.setting.SettingActivity;
import cn.com.fh21.qlove.ui.other.WapActivity;

import com.rey.material.widget.Switch;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab of the home screen: what it shows from Prefs and where each entry leads. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openMeTab; click and the switch steps look up views on it.
     */
    private Activity home;

    @Test
    public void loggedOutItOffersLoginAndTheEntriesThatNeedItOpenLogin() {
        TestSupport.server();
        List<String> texts = openMeTab();
        assertTrue(texts.contains("登录 / 注册"));
        assertTrue(texts.contains("您好，欢迎您来到杏趣"));
        // Level and unread count are hidden while logged out.
        assertEquals(View.GONE, home.findViewById(R.id.tv_level).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_notread_num).getVisibility());
        // These five entries need a login and send the user to the login screen.
        for (int id : new int[]{R.id.tv_login, R.id.rl_person_info, R.id.rl_message, R.id.rl_change_password, R.id.rl_my_wallet}) {
            assertEquals(UserLoginActivity.class.getName(), click(id).getComponent().getClassName());
        }
        // Mark ordering and feedback open without a login.
        assertEquals(MarkOrderActivity.class.getName(), click(R.id.rl_order_mark).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), click(R.id.rl_feedback).getComponent().getClassName());
    }

    @Test
    public void loggedInItShowsTheProfileFromPrefsAndOpensEachScreen() {
        String uid = loginAs(context, TestSupport.server(), "13800000001", "abc123");
        // Stored before openMeTab because the tab reads these values when it opens.
        Prefs.put(context, "backend_nickname", "小明");
        Prefs.put(context, "level", "3");
        Prefs.put(context, "integral", "120");
        Prefs.put(context, "msgNum", "2");
        Prefs.put(context, "integralUrl", "http://m.dev.sample.example/help/xingqu/integral");
        List<String> texts = openMeTab();
        // Level 3 shows as "Lv 3", integral 120 as "120颗" and msgNum 2 as "2"; the full list is
        // the failure message.
        assertTrue(texts.toString(), texts.containsAll(List.of("小明", "Lv 3", "120颗", "2")));

        Intent page = click(R.id.tv_login);
        assertEquals(PersonalWebsiteActivity.class.getName(), page.getComponent().getClassName());
        // Tapping the name opens the user's own page, with their uid as an extra.
        assertEquals(uid, page.getStringExtra("uid"));
        assertEquals(MyWalletActivity.class.getName(), click(R.id.rl_my_wallet).getComponent().getClassName());
        assertEquals(MessageListActivity.class.getName(), click(R.id.rl_message).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(R.id.iv_right).getComponent().getClassName());
        Intent info = click(R.id.rl_person_info);
        assertEquals(CompleteInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen opens in update mode.
        assertTrue(info.getBooleanExtra("isUpdate", false));
        Intent integral = click(R.id.rl_obtain_mark);
        assertEquals(WapActivity.class.getName(), integral.getComponent().getClassName());
        // The integral entry opens WapActivity with the stored integralUrl as its url extra.
        assertEquals("http://m.dev.sample.example/help/xingqu/integral", integral.getStringExtra("url"));

        // the switches: sound off is stored, privacy on asks for a new password first
        ((Switch) home.findViewById(R.id.switch_btn_soundsetting)).toggle();
        // The sound switch starts on, so one toggle stores false; the default true makes a missing
        // key fail.
        assertFalse(Prefs.getBoolean(context, "isOpenSound", true));
        ((Switch) home.findViewById(R.id.switch_btn)).toggle();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyProtectionActivity.class.getName(), privacy.getComponent().getClassName());
        // Turning privacy on opens PrivacyProtectionActivity with flag "create".
        assertEquals("create", privacy.getStringExtra("flag"));
    }

    private List<String> openMeTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Texts are collected from the root view of fl_homepage_click, the whole window.
        return visibleTexts(home.findViewById(R.id.fl_homepage_click).getRootView());
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // Each call consumes one started intent, so every click is checked against its own intent.
        return shadowOf(home).getNextStartedActivity();
    }
}
