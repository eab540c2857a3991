/*
 * Robolectric tests of the dynamic detail screens against a stub backend. Each test makes a fresh
 * Backend with TestSupport.server(), logs a user in, and seeds dynamics, replies, praises and
 * payments through StubServer.invoke. It then opens the screen with open and polls with waitFor
 * and visibleTexts until the asynchronous answers are drawn. After each click the test checks both
 * what the screen shows and what the Backend recorded in its replies, praises and reports. find
 * picks a shown TextView by its exact text, so a test can click an entry it only knows by its
 * words.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A dynamic's page: replies, praise, the likes and reward tabs, report, copy and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TrendsDetailTest {

    /**
     * The Robolectric application, used for login, string resources and the clipboard.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void detailShowsRepliesAndTakesReplyAndReplyToReply() {
        Backend backend = TestSupport.server();
        // The logged-in user gets a nickname so the reply-to-reply line later reads "小红回复小红".
        String me = TestSupport.loginAs(context, backend, "13900000009", "abc123");
        backend.user(me).nickname = "小红";
        Backend.User author = backend.createUser("13900000001", "abc123");
        author.nickname = "小明";
        String key = backend.login(author.uid);
        // This is the first dynamic published, and the page is opened as id "1". Its topic 3 is
        // shown as "生活" in the assertion below.
        StubServer.invoke(key, "/app/publishdynamic", "content", "今天去爬山", "topic_id", "3", "image", "");
        // Eleven replies is one more than the first page of ten groups, so loading more shows as
        // the group count going from 10 to 11.
        for (int i = 1; i <= 11; i++) {
            StubServer.invoke(key, "/app/insertreplay", "dyid", "1", "content", "回复" + i);
        }
        Activity page = open("1");
        ExpandableListView list = (ExpandableListView) page.findViewById(R.id.ex_lv);
        waitFor(() -> visibleTexts(list).contains("回复11"));
        assertTrue(visibleTexts(list).containsAll(java.util.Arrays.asList("今天去爬山", "小明", "生活", "评论 11")));
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        // Dragging the refresh layout loads the next page of replies.
        TestSupport.drag(page.findViewById(R.id.fhrefresh), 900, 600);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 11);

        // With the input still empty, sending only shows the saywhat toast and stores nothing.
        page.findViewById(R.id.tv_send).performClick();
        assertEquals(context.getString(R.string.saywhat), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.input_et)).setText("我也想去");
        page.findViewById(R.id.tv_send).performClick();
        // The 11 seeded replies plus this one.
        waitFor(() -> backend.replies.size() == 12);
        waitFor(() -> visibleTexts(list).contains("我也想去"));
        assertEquals(context.getString(R.string.send_succes), ShadowToast.getTextOfLatestToast());

        // Clicking group 0 makes that reply the target of the next send. The assertions below show
        // group 0 is the newest reply, this user's "我也想去" at index 11, so the sub-reply's parent
        // is its id and its touid is this user.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)) , 0);
        ((EditText) page.findViewById(R.id.input_et)).setText("同去");
        page.findViewById(R.id.tv_send).performClick();
        waitFor(() -> backend.replies.size() == 13);
        Backend.Reply sub = backend.replies.get(12);
        assertEquals(backend.replies.get(11).id, sub.parent);
        assertEquals(me, sub.touid);
        // A sub-reply is drawn as the sender's nickname, "回复", the target's nickname, a colon and
        // the text; here both nicknames are 小红.
        waitFor(() -> visibleTexts(list).contains("小红回复小红:同去"));
    }

    @Test
    public void praiseTabsCopyReportAndDeleteOwnReply() {
        Backend backend = TestSupport.server();
        String me = TestSupport.loginAs(context, backend, "13900000009", "abc123");
        backend.user(me).nickname = "小红";
        Backend.User fan = backend.createUser("13900000001", "abc123");
        fan.nickname = "小明";
        // A balance of 20 lets the fan pay the reward of 5 below, giving the reward tab one entry.
        backend.setBalance(fan.uid, "20");
        String mine = backend.login(me), his = backend.login(fan.uid);
        StubServer.invoke(mine, "/app/publishdynamic", "content", "我的心情", "topic_id", "1", "image", "");
        // The fan's praise exists before the page opens. This user's first click makes two
        // praises, and the second click returns to one, leaving 小明 listed.
        StubServer.invoke(his, "/app/dynamicpraise", "dyid", "1", "type", "1");
        StubServer.invoke(his, "/app/insertreplay", "dyid", "1", "content", "路过");
        StubServer.invoke(mine, "/app/insertreplay", "dyid", "1", "content", "谢谢");
        StubServer.invoke(his, "/app/balancepay", "receive_uid", me, "type", "2", "third_id", "1", "fee", "5");
        Activity page = open("1");
        ExpandableListView list = (ExpandableListView) page.findViewById(R.id.ex_lv);
        waitFor(() -> visibleTexts(list).contains("谢谢"));

        page.findViewById(R.id.rl_praise_num).performClick();
        waitFor(() -> backend.praises.size() == 2);
        waitFor(() -> visibleTexts(list).contains("赞 2"));
        page.findViewById(R.id.rl_praise_num).performClick();
        waitFor(() -> backend.praises.size() == 1);
        waitFor(() -> visibleTexts(list).contains("赞 1"));
        assertTrue(visibleTexts(list).contains("小明"));
        page.findViewById(R.id.rb_reward).performClick();
        waitFor(() -> visibleTexts(list).contains("赏 1"));
        assertTrue(visibleTexts(list).contains("小明"));
        // On the author's own dynamic, the reward button only shows a toast.
        page.findViewById(R.id.rl_reward_num).performClick();
        assertEquals("打赏这种事，都是等着别人做的！", ShadowToast.getTextOfLatestToast());

        // The long-click opens a popup. The loop walks down first children from its top view until
        // it reaches one with a click listener, the copy action, which puts the content on the
        // clipboard.
        page.findViewById(R.id.content).performLongClick();
        View copy = TestSupport.topWindow();
        while (!copy.hasOnClickListeners()) {
            copy = ((ViewGroup) copy).getChildAt(0);
        }
        copy.performClick();
        assertEquals("我的心情", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.rb_comments).performClick();
        waitFor(() -> visibleTexts(list).contains("谢谢"));
        // "谢谢" was the second reply inserted, so it is replies.get(1) below. Long-clicking an own
        // reply offers del_tv.
        find(list, "谢谢").performLongClick();
        TestSupport.topWindow().findViewById(R.id.del_tv).performClick();
        waitFor(() -> backend.replies.get(1).deleted);
        waitFor(() -> !visibleTexts(list).contains("谢谢"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // The top-right menu leads to report. Choosing "广告骚扰" in the reason dialog stores a report
        // of type "2" with this user as reporter.
        page.findViewById(R.id.iv_right).performClick();
        TestSupport.topWindow().findViewById(R.id.item_popupwindows_report).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("广告骚扰"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰").performClick();
        waitFor(() -> backend.reports.size() == 1);
        assertEquals("2", backend.reports.get(0).type);
        assertEquals(me, backend.reports.get(0).reporter);
        waitFor(() -> context.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOldDetailOpensAndADeletedDynamicShowsItsErrorState() {
        Backend backend = TestSupport.server();
        TestSupport.loginAs(context, backend, "13900000009", "abc123");
        String his = backend.login(backend.createUser("13900000001", "abc123").uid);
        StubServer.invoke(his, "/app/publishdynamic", "content", "马上删", "topic_id", "1", "image", "");
        // The old detail screen only has to show the content.
        Activity old = Robolectric.buildActivity(OldTrendsDetailActivity.class,
                new Intent(context, OldTrendsDetailActivity.class).putExtra("id", "1")).setup().get();
        waitFor(() -> visibleTexts(old.getWindow().getDecorView()).contains("马上删"));
        // The dynamic is deleted after the old screen loaded it. The new screen opened next finds
        // it gone, shows the del_trends text and hides the reply list.
        StubServer.invoke(his, "/app/deletedynamic", "id", "1");
        Activity page = open("1");
        waitFor(() -> visibleTexts(page.getWindow().getDecorView()).contains(context.getString(R.string.del_trends)));
        assertEquals(View.GONE, page.findViewById(R.id.ex_lv).getVisibility());
    }

    /** The shown view whose text is text. */
    static View find(View root, String text) {
        // The search is depth-first in child order, so the first match wins. Views that are not
        // shown, such as ones in a hidden tab, are skipped even when their text matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match anywhere below root gives null.
        return null;
    }

    /**
     * setup takes the activity through create, start and resume, with the dynamic's id passed as
     * the "id" extra.
     */
    static Activity open(String id) {
        return Robolectric.buildActivity(TrendsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrendsDetailActivity.class).putExtra("id", id)).setup().get();
    }
}
