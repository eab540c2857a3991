/*
 * Tests PollingService against the backend from TestSupport.server(). Creating the service
 * schedules a repeating alarm. Each tick, or a direct pollServer call through
 * PollingService.instance, stores pages, profile and counts into Prefs, updates the trends badge
 * on HomeActivity, and posts MsgNeedPlaySound on the EventBus. The second test checks that replies
 * for an ended session, a deleted account and a blocked account log the user out, clear Prefs and
 * open the login screen. Both tests build HomeActivity and create the service before polling.
 */
package cn.com.fh21.qlove.service;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.FeiHuaBadgeView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.bean.response.MsgNeedPlaySound;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The polling job: the alarm tick of PollingService polls the server while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tickStoresPagesProfileAndCountsIntoPrefsBadgeAndSound() {
        Backend backend = TestSupport.server();
        String uid = TestSupport.loginAs(context, backend, "13900000011", "abc123");
        backend.user(uid).nickname = "小杏";
        backend.user(uid).integral = 35;
        // A second user's session key, so the dynamics below come from someone other than the
        // polling user.
        String otherKey = backend.login(backend.createUser("13900000012", "abc123").uid);
        StubServer.invoke(otherKey, "/app/publishdynamic", "content", "旧动态", "topic_id", "1", "image", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home feed has loaded the old dynamic, so only the two published afterwards count as
        // new, which gives newDyNum "2".
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("旧动态"));
        StubServer.invoke(otherKey, "/app/publishdynamic", "content", "新动态一", "topic_id", "1", "image", "");
        StubServer.invoke(otherKey, "/app/publishdynamic", "content", "新动态二", "topic_id", "2", "image", "");
        // One system letter for the user, which the tick counts into msgNum "1".
        backend.systemLetter(uid, "欢迎来到杏趣", "0", "0", "");

        SoundRequests sounds = new SoundRequests();
        EventBus.getDefault().register(sounds);
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every 10000 ms, ten seconds.
        assertEquals(10000, alarm.getIntervalMs());
        // The app is in front (TestSupport.server()): the tick polls.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The tick counts as done once msgNum reaches "1", and the other Prefs are then read.
        waitFor(() -> "1".equals(Prefs.getString(context, "msgNum", "")));

        assertEquals(Backend.PAGES + "/ask", Prefs.getString(context, "askUrl", ""));
        assertEquals("http://cms.dev.sample.example/knowledge/default", Prefs.getString(context, "knowledgeUrl", ""));
        assertEquals("小杏", Prefs.getString(context, "backend_nickname", ""));
        assertEquals("35", Prefs.getString(context, "integral", ""));
        assertEquals("2", Prefs.getString(context, "newDyNum", ""));
        TextView badge = trendsBadge(home);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // The new letter produced exactly one event, and it asked for sound.
        assertEquals(java.util.List.of(true), sounds.needPlay);

        // The feed read and the same letters: no badge, no new sound.
        StubServer.invoke(backend.login(uid), "/app/dynamiclist", "action", "down");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor(() -> "0".equals(Prefs.getString(context, "newDyNum", "")));
        assertEquals(View.GONE, badge.getVisibility());
        // The list still holds one entry: the second tick posted no sound event.
        assertEquals(java.util.List.of(true), sounds.needPlay);
        service.onDestroy();
        // onDestroy cancels the repeating alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void endedSessionDeletedOrBlockedAccountLogsOut() {
        Backend backend = TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Robolectric.buildService(PollingService.class).create();

        // 10103: the session ended on the server.
        String uid = TestSupport.loginAs(context, backend, "13900000021", "abc123");
        // Removing the stored saltkey from the server's sessions makes the next poll get the
        // ended-session reply.
        backend.sessions.remove(Prefs.getString(context, "saltkey", ""));
        pollUntilLoggedOut(home, context.getString(R.string.user_unlogin));

        // 10104: the account was deleted.
        uid = TestSupport.loginAs(context, backend, "13900000022", "abc123");
        backend.user(uid).deleted = true;
        pollUntilLoggedOut(home, "账号已被删除");

        // blocked: the toast gives the reason; LOGINOUT ends every session of the account.
        uid = TestSupport.loginAs(context, backend, "13900000023", "abc123");
        // Privacy settings are stored first so that the logout can be seen clearing them.
        Prefs.putString(context, "privacypassword", "1234");
        Prefs.putBoolean(context, "isSetPrivacyProtection", true);
        backend.user(uid).blocked = true;
        pollUntilLoggedOut(home, "该账号已被封禁");
        assertEquals("", Prefs.getString(context, "privacypassword", "x"));
        assertFalse(Prefs.getBoolean(context, "isSetPrivacyProtection", true));
        String blocked = uid;
        // Waited for rather than asserted at once, since the server-side logout may land after
        // isLogin turns false.
        waitFor(() -> !backend.sessions.containsValue(blocked));
    }

    private void pollUntilLoggedOut(HomeActivity home, String toast) {
        // Polls through the static instance that create set, without waiting for the alarm.
        PollingService.instance.pollServer();
        waitFor(() -> !Prefs.getBoolean(context, "isLogin", true));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // The default "x" makes a missing key fail, so these pass only when the logout stored an
        // empty value.
        assertEquals("", Prefs.getString(context, "uid", "x"));
        assertEquals("", Prefs.getString(context, "saltkey", "x"));
        // The logout also started the login screen, which is the next activity the application
        // recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** What polling asks the home screen to play (HomeActivity plays it when isOpenSound). */
    public static class SoundRequests {
        /**
         * One entry per event, in the order posted.
         */
        final java.util.List<Boolean> needPlay = new java.util.ArrayList<Boolean>();

        public void onEvent(MsgNeedPlaySound event) {
            needPlay.add(event.isNeedPlay());
        }
    }

    private static TextView trendsBadge(HomeActivity home) {
        // The badge is a sibling of rb_trends inside its parent, found by type; the method throws
        // if there is none.
        android.view.ViewGroup tab = (android.view.ViewGroup) home.findViewById(R.id.rb_trends).getParent();
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof FeiHuaBadgeView) {
                return (TextView) tab.getChildAt(i);
            }
        }
        throw new AssertionError("no badge on the trends tab");
    }
}
