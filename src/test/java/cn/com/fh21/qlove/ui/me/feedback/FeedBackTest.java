/*
 * Drives the feedback screen and the feedback history screen under Robolectric against the stub
 * backend, checking what reaches the server and what the screens show. The first test logs in,
 * seeds eleven entries straight through StubServer, sends a too-short entry and then a valid one,
 * and follows the started intent to the history screen to page through it. The second test sends
 * feedback while logged out. Both tests get their backend from TestSupport.server() and read its
 * feedbacks list to see what arrived.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import static cn.com.fh21.qlove.TestSupport.loginAs;
import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Feedback: sending it (5 to 200 characters) and the history of one's own feedback, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /**
     * The application context, used here for Prefs lookups and string resources when comparing
     * toasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackIsStoredAndTheHistoryListsItPageByPage() {
        Backend backend = TestSupport.server();
        loginAs(context, backend, "13800000001", "abc123");
        // Eleven seeded entries plus the one sent below make 12, more than one page of 10, so the
        // history needs a pull-up to show them all. The session key that loginAs stored in Prefs
        // authorises these calls.
        for (int i = 1; i <= 11; i++) {
            StubServer.invoke(Prefs.getString(context, "saltkey", ""), "/app/addxingqufeedback", "content", "第" + i + "条意见反馈");
        }
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Three characters is under the 5-character minimum, so the screen refuses the entry
        // locally with a toast and the backend count stays at 11.
        send(feedback, "太短了");
        assertEquals(context.getString(R.string.input_feedback_content_500), ShadowToast.getTextOfLatestToast());
        assertEquals(11, backend.feedbacks.size());

        // A valid entry is sent, and the screen then starts the history screen; the wait ends once
        // that intent is queued.
        send(feedback, "私信的图片能再清楚一些吗");
        waitFor(() -> shadowOf(feedback).peekNextStartedActivity() != null);
        assertEquals(context.getString(R.string.feedbacksucces), ShadowToast.getTextOfLatestToast());
        // Index 11 is the twelfth entry, stored after the eleven seeded ones.
        assertEquals("私信的图片能再清楚一些吗", backend.feedbacks.get(11).content);

        Intent next = shadowOf(feedback).getNextStartedActivity();
        assertEquals(HistoryFeedBackActivity.class.getName(), next.getComponent().getClassName());
        // The lock is released when the synchronized block ends, right after setup returns, and
        // only then can the stub's answer be delivered.
        ActivityController<HistoryFeedBackActivity> screen;
        synchronized (backend) { // the answer waits for the first frame, where the screen starts its spinner
            screen = Robolectric.buildActivity(HistoryFeedBackActivity.class, next).setup();
        }
        Activity history = screen.get();
        ListView list = history.findViewById(R.id.smlv_historyfeedback_list);
        // Page 1 holds 10 of the 12 entries, newest first, so row 0 is the entry just sent; text 1
        // of a row is its content.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("私信的图片能再清楚一些吗", visibleTexts(list.getChildAt(0)).get(1));
        // The pull-up loads the remaining 2 entries, giving 12 rows. Position 11, the last one, is
        // the oldest seeded entry, "第1条意见反馈".
        TestSupport.pullUp(history.findViewById(R.id.swipe_container), list);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The row is built through getView because position 11 may be below the visible part of
        // the list.
        assertEquals("第1条意见反馈", visibleTexts(list.getAdapter().getView(11, null, list)).get(1));
        screen.pause().stop().restart().resume(); // back from another app: page 1 replaces the list
        // The count falls from 12 back to 10, which shows that page 1 replaced the list rather
        // than being appended to it.
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void loggedOutFeedbackIsSentAndTheScreenCloses() {
        Backend backend = TestSupport.server();
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With no one logged in, the tv_right view is hidden.
        assertEquals(View.GONE, feedback.findViewById(R.id.tv_right).getVisibility());
        send(feedback, "没有登录也想提个建议");
        // When logged out, the screen finishes instead of opening the history, and the entry is
        // still stored, here as the backend's first.
        waitFor(feedback::isFinishing);
        assertEquals("没有登录也想提个建议", backend.feedbacks.get(0).content);
    }

    /**
     * Types the text straight into the content field and taps submit, with no pause before the
     * tap.
     */
    private static void send(Activity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(text);
        feedback.findViewById(R.id.btn_submit).performClick();
    }
}
