/*
 * Checks a user's personal page: the header built from the homepage answer, four tabs (dynamics,
 * follows, fans, rewards) with paging and pull-to-refresh, follow and unfollow, the private-letter
 * gate, reporting, the avatar viewer, and the viewer's own page including offline. The first two
 * tests share arrange, which seeds the backend through real StubServer calls and opens the page
 * for 小红. The third builds the viewer's own page with an ActivityController, so it can drive
 * lifecycle changes and recreation. Helpers read the page's visible texts, tap with spacing, click
 * by text, and find the tab fragment currently shown.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import static cn.com.fh21.qlove.TestSupport.loginAs;
import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.bean.response.DynamicPicEntity;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.me.message.MessageDetailActivity;
import cn.com.fh21.qlove.ui.other.ImagePagerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A personal page: header from homepage, the four tabs, follow, the letter gate, report, avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalWebsiteActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared between arrange, the tests and the helpers; each test that uses them sets them first.
     */
    private Backend backend;
    private String me;
    private Backend.User red;
    private Activity page;

    /** Me, and 小红 (with an avatar) with 12 dynamics, one fan (粉丝一, whom she follows back) and a reward from that fan. */
    private void arrange() {
        backend = TestSupport.server();
        me = loginAs(context, backend, "13800000001", "abc123");
        backend.user(me).nickname = "我";
        red = backend.createUser("13800000002", "abc123");
        red.nickname = "小红";
        red.sex = "2";
        red.age = "25";
        red.constellation = "3";
        red.city = "北京";
        red.avatar = "http://social.dev.sample.example/static/topic/1.png";
        // login returns the session key for red, which later invoke calls use to act as her.
        String redKey = backend.login(red.uid);
        for (int i = 1; i <= 12; i++) {
            StubServer.invoke(redKey, "/app/publishdynamic", "content", "动态" + i, "topic_id", "1", "image", "");
        }
        Backend.User fan = backend.createUser("13800000003", "abc123");
        fan.nickname = "粉丝一";
        String fanKey = backend.login(fan.uid);
        StubServer.invoke(fanKey, "/app/relationfollow", "uid", fan.uid, "fuid", red.uid);
        StubServer.invoke(redKey, "/app/relationfollow", "uid", red.uid, "fuid", fan.uid);
        // The fan needs a balance before balancepay can move 2.50 from it to red.
        backend.setBalance(fan.uid, "10");
        StubServer.invoke(fanKey, "/app/balancepay", "receive_uid", red.uid, "type", "1", "fee", "2.50", "third_id", "");
        page = Robolectric.buildActivity(PersonalWebsiteActivity.class,
                new Intent(context, PersonalWebsiteActivity.class).putExtra("uid", red.uid)).setup().get();
    }

    @Test
    public void showsTheHeaderAndTabsAndFollowChangesTheRelation() {
        arrange();
        ListView dynamics = page.findViewById(R.id.dynamiclist);
        // Dynamics are paged ten at a time, so the first load shows 10 of the 12.
        waitFor(() -> dynamics.getAdapter().getCount() == 10);
        // Constellation "3" is expected to render as 双子座.
        assertTrue(texts().containsAll(List.of("小红", "25", "双子座", "北京", "动态12")));
        // Pulling up loads the next page, bringing the count to 12.
        TestSupport.pullUp((View) dynamics.getParent(), dynamics);
        waitFor(() -> dynamics.getAdapter().getCount() == 12);
        StubServer.invoke(backend.login(red.uid), "/app/publishdynamic", "content", "动态13", "topic_id", "1", "image", "");
        TestSupport.pullDown(dynamics);
        // Pulling down reloads from the first page: the count drops back to 10, and the newly
        // published 动态13 is on it.
        waitFor(() -> dynamics.getAdapter().getCount() == 10 && texts().contains("动态13"));

        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_pw_follow).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_pw_UnFollow).getVisibility());
        click(R.id.iv_pw_follow);
        waitFor(() -> page.findViewById(R.id.iv_pw_UnFollow).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.attention_succes), ShadowToast.getTextOfLatestToast());
        // The backend keys follows as "follower>followed".
        assertTrue(backend.follows.containsKey(me + ">" + red.uid));

        ((RadioButton) page.findViewById(R.id.rb_pw_fans)).setChecked(true);
        // Two fans: 粉丝一 from arrange and the viewer, who just followed.
        waitFor(() -> texts().contains("共有2个粉丝"));
        assertTrue(texts().containsAll(List.of("我", "粉丝一")));
        // Adds fans 3 and 4 with phones ending in 13 and 14. Each pull must show the new total, so
        // refreshing works more than once.
        for (int fans = 3; fans <= 4; fans++) { // a second pull works too
            Backend.User fan = backend.createUser("1380000001" + fans, "abc123");
            StubServer.invoke(backend.login(fan.uid), "/app/relationfollow", "uid", fan.uid, "fuid", red.uid);
            TestSupport.pullDown(shownTab().findViewById(R.id.lv_follow));
            String count = "共有" + fans + "个粉丝";
            waitFor(() -> texts().contains(count));
        }
        ((RadioButton) page.findViewById(R.id.rb_pw_follow)).setChecked(true);
        // Red follows only 粉丝一, as set up in arrange.
        waitFor(() -> texts().contains("共关注1人"));
        ((RadioButton) page.findViewById(R.id.rb_pw_reward)).setChecked(true);
        // The one balancepay of 2.50 from 粉丝一 is the single reward listed.
        waitFor(() -> texts().contains("收到1笔打赏，共2.50元"));
        assertTrue(texts().containsAll(List.of("粉丝一", "￥2.50")));

        click(R.id.iv_pw_UnFollow);
        waitFor(() -> page.findViewById(R.id.iv_pw_follow).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.cancel_attention_succes), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.follows.containsKey(me + ">" + red.uid));
    }

    @Test
    public void theLetterButtonAsksForARewardUntilTheLevelAllowsAndReportAndAvatarWork() {
        arrange();
        waitFor(() -> texts().contains("小红"));
        // With the backend's pletterLevel at 5, tapping the letter button shows a gate dialog
        // instead of opening the chat.
        backend.settings.put("pletterLevel", "5");
        click(R.id.iv_pw_comment);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(gate.getWindow().getDecorView()).contains("默默升级"));
        gate.findViewById(R.id.dialog_right_button).performClick(); // 去打赏
        assertFalse(gate.isShowing());
        // The reward choice opens a sheet in the top window that offers an "其他" amount.
        assertTrue(visibleTexts(TestSupport.topWindow()).contains("其他"));

        // With pletterLevel at 1 the same tap opens the chat with red's uid and nickname.
        backend.settings.put("pletterLevel", "1");
        click(R.id.iv_pw_comment);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(red.uid, chat.getStringExtra("showuid"));
        assertEquals("小红", chat.getStringExtra("sendname"));

        click(R.id.iv_right);
        TestSupport.topWindow().findViewById(R.id.item_popupwindows_report).performClick();
        // Waiting for a dialog other than the gate makes sure the report sheet is the one being
        // read.
        waitFor(() -> ShadowDialog.getLatestDialog() != gate);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冒充他人");
        waitFor(() -> !backend.reports.isEmpty());
        assertEquals(red.uid, backend.reports.get(0).uid);
        // The stored report type is an id; looking it up in feedback group "2" must give back the
        // label that was clicked.
        assertEquals("冒充他人", backend.feedbackTypes.get("2").stream().filter(t -> t[0].equals(backend.reports.get(0).type))
                .findFirst().get()[1]);
        waitFor(() -> context.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));

        click(R.id.iv_pw_icon);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a list holding one entry whose URL is red's avatar.
        assertEquals(List.of(red.avatar), ((List<?>) viewer.getSerializableExtra("image_urls")).stream()
                .map(p -> ((DynamicPicEntity) p).getImgurl()).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void theOwnPageHidesTheActionsReloadsOnReturnAndOfflineIsBuiltFromPrefs() {
        backend = TestSupport.server();
        String uid = loginAs(context, backend, "13800000001", "abc123");
        // The session key saved by login is reused, so the dynamics are published as the viewer.
        String key = Prefs.getString(context, "saltkey", "");
        StubServer.invoke(key, "/app/publishdynamic", "content", "我的第一条", "topic_id", "1", "image", "");
        ActivityController<PersonalWebsiteActivity> own = Robolectric.buildActivity(PersonalWebsiteActivity.class,
                new Intent(context, PersonalWebsiteActivity.class).putExtra("uid", uid)).setup();
        page = own.get();
        waitFor(() -> texts().contains("我的第一条"));
        // On one's own page the follow, unfollow, letter and reward buttons are all hidden.
        for (int id : new int[]{R.id.iv_pw_follow, R.id.iv_pw_UnFollow, R.id.iv_pw_comment, R.id.iv_pw_reward}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        StubServer.invoke(key, "/app/publishdynamic", "content", "我的第二条", "topic_id", "1", "image", "");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = page.getComponentName(); // Android tells an app at least its own task
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        // Going through stop and restart must reload the list, so the dynamic published in the
        // meantime appears and the count is 2.
        own.pause().stop().restart().resume();
        ListView dynamics = page.findViewById(R.id.dynamiclist);
        waitFor(() -> dynamics.getAdapter().getCount() == 2 && texts().contains("我的第二条"));
        own.recreate(); // the phone turned: the restored list is shown, no second one over it
        page = own.get();
        waitFor(() -> texts().contains("我的第二条"));
        // After recreation exactly one fragment is attached.
        assertEquals(1, own.get().getSupportFragmentManager().getFragments().size());

        // These prefs are what the page falls back to with no network; constellation "12" is
        // expected to show as 双鱼座.
        Prefs.put(context, "backend_nickname", "小明");
        Prefs.put(context, "age", "30");
        Prefs.put(context, "constellation", "12");
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page = Robolectric.buildActivity(PersonalWebsiteActivity.class,
                new Intent(context, PersonalWebsiteActivity.class).putExtra("uid", uid)).setup().get();
        assertTrue(texts().containsAll(List.of("小明", "30", "双鱼座")));
        int[][] tabs = {{R.id.rb_pw_trends, R.id.dynamiclist}, {R.id.rb_pw_follow, R.id.lv_follow},
                {R.id.rb_pw_fans, R.id.lv_follow}, {R.id.rb_pw_reward, R.id.lv_follow}};
        for (int[] tab : tabs) { // a pull offline says so and stops the spinner
            ((RadioButton) page.findViewById(tab[0])).setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = shownTab().findViewById(tab[1]);
            // Resetting first means the asserted toast must come from this tab's pull, not from
            // the tab before.
            ShadowToast.reset();
            TestSupport.pullDown(list);
            assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
            // The spinner is stopped even though the refresh failed.
            assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        }
    }

    private List<String> texts() {
        // Collects the visible texts of the whole window, so assertions see header and tab content
        // together.
        return visibleTexts(page.getWindow().getDecorView());
    }

    private void click(int id) {
        try {
            Thread.sleep(600); // taps closer than 500 ms are dropped
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Unlike the other profile test's helper, this does not idle the looper; callers follow up
        // with waitFor or act immediately.
        page.findViewById(id).performClick();
    }

    private static void clickText(View root, String text) {
        // Recurses through the tree and clicks every TextView whose text equals the given one, not
        // just the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private View shownTab() {
        // Returns the view of the first visible fragment, which is the tab currently selected.
        for (Fragment tab : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                return tab.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }
}
