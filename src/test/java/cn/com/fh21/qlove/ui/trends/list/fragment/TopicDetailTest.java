/*
 * Robolectric tests of the topics tab in the home feed and of TopicDetailActivity, against a stub
 * backend that already holds the topics 健康, 情感, 说说心里话 and 星座. The tests toggle follow on a row and
 * on a topic's page. They read the follow icon through icon and check the followed topic ids
 * stored for the user. The shadow's started-intent queue tells which activity each tap opened. The
 * topic page test also covers paging, pull-down refresh and the level checks made before sending.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.trends.sendtrends.SendTrendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The topics tab of the feed and a topic's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicDetailTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void topicTabListsTopicsFollowsOneAndOpensItsPage() {
        Backend backend = TestSupport.server();
        String me = TestSupport.loginAs(context, backend, "13900000009", "abc123");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_trends)).setCurrentItem(1);
        ListView list = (ListView) home.findViewById(R.id.topiclist);
        waitFor(() -> visibleTexts(list).contains("健康"));
        assertTrue(visibleTexts(list).containsAll(java.util.Arrays.asList("情感", "说说心里话", "星座")));
        // Row 1 is 健康, topic id "2". The first click follows it and the icon becomes ht_ygz. The
        // second click unfollows it, the icon returns to ht_jgz and the user's topics are empty.
        list.getChildAt(1).findViewById(R.id.iv_follow).performClick();
        waitFor(() -> icon(list.getChildAt(1)) == R.mipmap.ht_ygz);
        assertTrue(backend.user(me).topics.contains("2"));
        list.getChildAt(1).findViewById(R.id.iv_follow).performClick();
        waitFor(() -> icon(list.getChildAt(1)) == R.mipmap.ht_jgz);
        assertTrue(backend.user(me).topics.isEmpty());
        // Tapping the row opens the topic's page with its id as the topicId extra.
        list.getChildAt(1).findViewById(R.id.topic_container).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("topicId"));
    }

    @Test
    public void topicPageListsItsDynamicsPagesRefreshesAndFollows() {
        Backend backend = TestSupport.server();
        String me = TestSupport.loginAs(context, backend, "13900000009", "abc123");
        String other = backend.login(backend.createUser("13900000001", "abc123").uid);
        // One dynamic in another topic, which the topic page must not list.
        StubServer.invoke(other, "/app/publishdynamic", "content", "别的话题", "topic_id", "1", "image", "");
        for (int i = 1; i <= 11; i++) {
            StubServer.invoke(other, "/app/publishdynamic", "content", "健康" + i, "topic_id", "2", "image", "");
        }
        Activity page;
        synchronized (backend) { // the answer comes after the screen is shown, as on a phone
            page = Robolectric.buildActivity(TopicDetailActivity.class,
                    new Intent(context, TopicDetailActivity.class).putExtra("topicId", "2")).setup().get();
        }
        ListView list = (ListView) page.findViewById(R.id.dynamiclist);
        waitFor(() -> visibleTexts(list).contains("健康11"));
        // The title "健康" and the text "身体的事" belong to topic 2.
        assertEquals("健康", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(visibleTexts(list).contains("身体的事"));
        assertFalse(visibleTexts(list).contains("别的话题"));
        assertEquals(11, list.getAdapter().getCount());
        TestSupport.drag(page.findViewById(R.id.swipe_container), 900, 600);
        waitFor(() -> list.getAdapter().getCount() == 12);

        StubServer.invoke(other, "/app/publishdynamic", "content", "健康新", "topic_id", "2", "image", "");
        // A pull-down refresh brings in the newest dynamic of the topic.
        TestSupport.pullDown(list);
        waitFor(() -> visibleTexts(list).contains("健康新"));

        page.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> icon(page) == R.mipmap.ht_ygz);
        assertTrue(backend.user(me).topics.contains("2"));
        page.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> icon(page) == R.mipmap.ht_jgz);
        assertTrue(backend.user(me).topics.isEmpty());

        page.findViewById(R.id.iv_right).performClick(); // no level stored yet, as after registering
        assertEquals(SendTrendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A stored level of 1 against a required dynamicLevel of 2 blocks sending with the
        // grades_not_enough_obtained_B toast. Lowering the requirement to 1 lets the send screen
        // open with the topic's name and id.
        Prefs.putString(context, "level", "1");
        Prefs.putString(context, "dynamicLevel", "2");
        Prefs.putString(context, "sex", "1");
        page.findViewById(R.id.iv_right).performClick();
        assertEquals(context.getString(R.string.grades_not_enough_obtained_B), ShadowToast.getTextOfLatestToast());
        Prefs.putString(context, "dynamicLevel", "1");
        page.findViewById(R.id.iv_right).performClick();
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(SendTrendsActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("健康", send.getStringExtra("name"));
        assertEquals("2", send.getStringExtra("id"));
    }

    @Test
    public void anEmptyTopicSaysSoAndALoggedOutFollowAsksForLogin() {
        // The backend runs, but nobody is logged in.
        TestSupport.server();
        // Topic 4, 星座, has no dynamics, so the page shows its empty text.
        Activity page = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(context, TopicDetailActivity.class).putExtra("topicId", "4")).setup().get();
        waitFor(() -> visibleTexts(page.getWindow().getDecorView()).contains("暂时没有新动态"));
        assertEquals("星座", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.iv_follow).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.iv_right).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The follow icon a row or the topic page shows. */
    private static int icon(Object screen) {
        // A row view is searched directly; for an activity, the whole window is searched.
        android.view.View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (android.view.View) screen;
        // The drawable's shadow tells which resource the drawable was made from, so the test can
        // compare it with the R.mipmap ids.
        return shadowOf(((android.widget.ImageView) root.findViewById(R.id.iv_follow)).getDrawable()).getCreatedFromResId();
    }
}
