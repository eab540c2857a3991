/*
 * Robolectric tests of the home screen's dynamics feed against a stub backend. Each test seeds the
 * Backend through StubServer.invoke, builds HomeActivity, and polls with waitFor until the feed
 * shows the seeded text. row finds a laid-out feed row by its content. next takes the next
 * activity the home screen started and checks its simple class name, so each tap is verified by
 * the intent it produces. The comment button on a row opens a popup whose zan and comment items
 * are reached through TestSupport.topWindow.
 */
package cn.com.fh21.qlove.ui.trends.list;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feed tab of the home screen: dynamics of other users, their actions, paging. Its helpers serve the other trends tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DynamicListTest {

    /**
     * The Robolectric application, used for login, string resources and Prefs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feedShowsDynamicsAndItsTapsOpenTheirScreens() {
        Backend backend = TestSupport.server();
        String me = TestSupport.loginAs(context, backend, "13900000009", "abc123");
        Backend.User author = backend.createUser("13900000001", "abc123");
        author.nickname = "小明";
        backend.user(me).nickname = "小红";
        String key = backend.login(author.uid);
        String pic = "http://social.dev.sample.example/static/topic/1.png";
        // The image value is a JSON array of objects with imgurl, width and height. Two entries
        // give two tiles in gv_content, and the second tile is tapped below.
        StubServer.invoke(key, "/app/publishdynamic", "content", "两张图", "topic_id", "1",
                "image", "[{\"imgurl\":\"" + pic + "\",\"width\":\"120\",\"height\":\"120\"},{\"imgurl\":\"" + pic + "\",\"width\":\"120\",\"height\":\"120\"}]");
        // A text-only dynamic in topic 2; waiting for it below waits for the feed's load.
        StubServer.invoke(key, "/app/publishdynamic", "content", "只有字", "topic_id", "2", "image", "");
        String mine = backend.login(me);
        // This user's praise and reply appear in the first row as "小红" and "小红 ：好看".
        StubServer.invoke(mine, "/app/dynamicpraise", "dyid", "1", "type", "1");
        StubServer.invoke(mine, "/app/insertreplay", "dyid", "1", "content", "好看");
        // A knowledge card is also listed in the feed. Tapping it opens WapActivity with the
        // card's page.
        backend.publishKnowledge("知识卡片");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("只有字"));
        View row = row(home, "两张图");
        // Topic 1 is shown as "情感".
        assertTrue(visibleTexts(row).containsAll(List.of("小明", "两张图", "来自", "情感", "小红", "小红 ：好看")));

        // Each tap below starts one activity, and next consumes it, so the intents are checked in
        // the order they were started.
        row.findViewById(R.id.rl_dy_container).performClick();
        assertEquals("1", next(home, "TrendsDetailActivity").getStringExtra("id"));
        row.findViewById(R.id.iv_answer_head).performClick();
        assertEquals(author.uid, next(home, "PersonalWebsiteActivity").getStringExtra("uid"));
        row.findViewById(R.id.tv_name).performClick();
        assertEquals("小明", next(home, "PersonalWebsiteActivity").getStringExtra("nickname"));
        row.findViewById(R.id.tv_topic).performClick();
        assertEquals("1", next(home, "TopicDetailActivity").getStringExtra("topicId"));
        ((ViewGroup) row.findViewById(R.id.gv_content)).getChildAt(1).findViewById(R.id.iv_listpic).performClick();
        Intent viewer = next(home, "ImagePagerActivity");
        assertEquals(1, viewer.getIntExtra("image_index", 0));
        assertEquals(2, ((List<?>) viewer.getSerializableExtra("image_urls")).size());
        row(home, "知识卡片").findViewById(R.id.rl_dy_container).performClick();
        assertEquals("http://cms.dev.sample.example/knowledge/3", next(home, "WapActivity").getStringExtra("url"));
    }

    @Test
    public void praiseCommentAndDeleteFromTheFeed() {
        Backend backend = TestSupport.server();
        String me = TestSupport.loginAs(context, backend, "13900000009", "abc123");
        backend.user(me).nickname = "小红";
        String other = backend.createUser("13900000001", "abc123").uid;
        StubServer.invoke(backend.login(other), "/app/publishdynamic", "content", "别人的", "topic_id", "1", "image", "");
        StubServer.invoke(backend.login(me), "/app/publishdynamic", "content", "我的", "topic_id", "1", "image", "");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("别人的"));
        // The delete button is hidden on rows of other users.
        assertEquals(View.GONE, row(home, "别人的").findViewById(R.id.iv_delete).getVisibility());

        // The row is looked up afresh before every action because a reload can put different views
        // among the list's children.
        row(home, "别人的").findViewById(R.id.rl_comment).performClick();
        // The comment button opens a popup; its zan item praises the dynamic.
        TestSupport.topWindow().findViewById(R.id.rl_zan).performClick();
        waitFor(() -> backend.praises.size() == 1);
        waitFor(() -> visibleTexts(row(home, "别人的")).contains("小红"));
        // A second praise is refused with the alreadyZan toast.
        row(home, "别人的").findViewById(R.id.rl_comment).performClick();
        TestSupport.topWindow().findViewById(R.id.rl_zan).performClick();
        assertEquals(context.getString(R.string.alreadyZan), ShadowToast.getTextOfLatestToast());

        row(home, "别人的").findViewById(R.id.rl_comment).performClick();
        // The popup's comment item shows the input bar on the home screen.
        TestSupport.topWindow().findViewById(R.id.rl_comment).performClick();
        View input = home.findViewById(R.id.rl_input_comment);
        assertEquals(View.VISIBLE, input.getVisibility());
        // Empty input only gives the saywhat toast.
        input.findViewById(R.id.iv_send_comment).performClick();
        assertEquals(context.getString(R.string.saywhat), ShadowToast.getTextOfLatestToast());
        ((com.rey.material.widget.EditText) input.findViewById(R.id.et_input_comment)).setText("说得好");
        input.findViewById(R.id.iv_send_comment).performClick();
        waitFor(() -> backend.replies.size() == 1);
        waitFor(() -> visibleTexts(row(home, "别人的")).contains("小红 ：说得好"));
        assertEquals("说得好", backend.replies.get(0).content);

        // This user's dynamic was published second, so it is dynamics.get(1). The delete button
        // asks for confirmation, and the dialog's right button confirms.
        row(home, "我的").findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> backend.dynamics.get(1).deleted);
        waitFor(() -> !visibleTexts(home.getWindow().getDecorView()).contains("我的"));
    }

    @Test
    public void aLoggedOutReaderIsSentToLoginToPraiseOrComment() {
        // There is no loginAs here, so no user is logged in.
        Backend backend = TestSupport.server();
        String other = backend.createUser("13900000001", "abc123").uid;
        StubServer.invoke(backend.login(other), "/app/publishdynamic", "content", "别人的", "topic_id", "1", "image", "");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("别人的"));
        row(home, "别人的").findViewById(R.id.rl_comment).performClick();
        TestSupport.topWindow().findViewById(R.id.rl_zan).performClick();
        // next fails unless the login screen was the next activity started. Both the zan item and
        // the comment item lead there, and no praise is stored.
        next(home, "UserLoginActivity");
        row(home, "别人的").findViewById(R.id.rl_comment).performClick();
        TestSupport.topWindow().findViewById(R.id.rl_comment).performClick();
        next(home, "UserLoginActivity");
        assertTrue(backend.praises.isEmpty());
    }

    @Test
    public void loadMoreBringsOlderAndRefreshBringsNewerWithTheTip() {
        Backend backend = TestSupport.server();
        TestSupport.loginAs(context, backend, "13900000009", "abc123");
        String other = backend.login(backend.createUser("13900000001", "abc123").uid);
        // Twelve dynamics give a first page of ten, then the remaining two by loading more.
        for (int i = 1; i <= 12; i++) {
            StubServer.invoke(other, "/app/publishdynamic", "content", "第" + i + "条", "topic_id", "1", "image", "");
        }
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.dynamiclist);
        waitFor(() -> visibleTexts(list).contains("第12条"));
        assertEquals(10, list.getAdapter().getCount());
        // Dragging the swipe container loads the next page.
        TestSupport.drag(home.findViewById(R.id.swipe_container), 900, 600);
        waitFor(() -> list.getAdapter().getCount() == 12);

        StubServer.invoke(other, "/app/publishdynamic", "content", "新的一条", "topic_id", "1", "image", "");
        // newDyNum is the count the tip reports. After the refresh it is shown as "您有1条新动态" and
        // set back to "0".
        Prefs.putString(context, "newDyNum", "1");
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_trends);
        // Leaving the feed page and coming back refreshes the feed, which brings in the newest
        // dynamic for 13 rows.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        waitFor(() -> visibleTexts(list).contains("新的一条"));
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("您有1条新动态", ((TextView) home.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("0", Prefs.getString(context, "newDyNum", ""));
    }

    /** The row of the feed whose text is content. */
    static View row(Activity home, String content) {
        ListView list = (ListView) home.findViewById(R.id.dynamiclist);
        // Only rows currently laid out are children, so a dynamic scrolled out of view is not
        // found. Children without tv_content are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            if (text != null && content.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the content in the message.
        throw new AssertionError("no row " + content);
    }

    static Intent next(Activity from, String screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Strips everything up to the last dot:
        // "cn.com.fh21.qlove.ui.trends.detail.TrendsDetailActivity" becomes
        // "TrendsDetailActivity".
        assertEquals(screen, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }
}
