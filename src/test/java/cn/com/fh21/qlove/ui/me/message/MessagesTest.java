/*
 * Tests private letters on the conversation list and in a single chat. arrange logs the device
 * user in and creates a second user, "小红". Each test then seeds letters by calling
 * /app/sendpletter through StubServer with the sender's session key, builds the screen while
 * holding the backend's lock, and waits for the rows. The list tests check order, unread marks,
 * paging by 20 and swipe-to-delete, reading the backend's clearedLetters. The chat test checks
 * letters on both sides, loading older letters, the 500-character limit, sending text and a
 * picture, and a failed camera result. Rows are read with visibleTexts, built through the
 * adapter's getView when off screen.
 */
package cn.com.fh21.qlove.ui.me.message;

import static cn.com.fh21.qlove.TestSupport.loginAs;
import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.me.message.chooseimage.mShowPicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Letters: the conversation list (unread marks, swipe-delete) and a chat (both sides, text, picture, older letters). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * Holds what loginAs returns, used as the logged-in user's uid in touid and in clearedLetters
     * keys.
     */
    private String me;
    private Backend.User red;

    private void arrange() {
        backend = TestSupport.server();
        me = loginAs(context, backend, "13800000001", "abc123");
        red = backend.createUser("13800000002", "abc123");
        red.nickname = "小红";
    }

    @Test
    public void theListMarksUnreadLettersAndSwipeDeletesAConversation() {
        arrange();
        Backend.User ming = backend.createUser("13800000003", "abc123");
        ming.nickname = "小明";
        StubServer.invoke(backend.login(red.uid), "/app/sendpletter", "touid", me, "content", "周末有空吗");
        StubServer.invoke(Prefs.getString(context, "saltkey", ""), "/app/sendpletter", "touid", ming.uid, "content", "你好小明");

        Activity list;
        synchronized (backend) { // the answer waits for the first frame, where the screen starts its spinner
            list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        }
        ListView rows = list.findViewById(R.id.smlv_message_list);
        // There are two conversations, and the newest, my letter to 小明 sent second, comes first.
        waitFor(() -> rows.getChildCount() == 2);
        // A row's texts begin with the nickname and the level label, and text 3 is the last
        // letter.
        assertEquals(List.of("小明", "LV 1"), visibleTexts(rows.getChildAt(0)).subList(0, 2));
        assertEquals("你好小明", visibleTexts(rows.getChildAt(0)).get(3));
        // The conversation whose last letter is mine has no red point, while 小红's letter to me
        // shows one.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_red_point).getVisibility());
        assertEquals("周末有空吗", visibleTexts(rows.getChildAt(1)).get(3));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_red_point).getVisibility());

        // The swipe opens row 0's menu; the next line taps the first child of the row's second
        // child.
        swipeLeft(rows, 0);
        ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(context.getString(R.string.del_succes), ShadowToast.getTextOfLatestToast());
        assertEquals("小红", visibleTexts(rows.getChildAt(0)).get(0));
        // clearedLetters is keyed "<my uid>><other uid>", so this finds the entry for the
        // conversation with 小明.
        assertEquals(Long.valueOf(2), backend.clearedLetters.get(me + ">" + ming.uid));

        // Tapping the remaining row opens the chat with 小红's uid and nickname as extras.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(red.uid, chat.getStringExtra("showuid"));
        assertEquals("小红", chat.getStringExtra("sendname"));
    }

    @Test
    public void pullingUpAppendsTheNextPageAndDeleteActsOnTheRowShown() {
        arrange();
        List<String> writers = new ArrayList<String>();
        // Each new writer goes in at index 0, so writers runs newest first like the rows:
        // writers.get(0) wrote "来信23" and writers.get(22) wrote "来信1".
        for (int i = 1; i <= 23; i++) {
            writers.add(0, backend.createUser("139000000" + (10 + i), "abc123").uid); // the newest row comes first
            StubServer.invoke(backend.login(writers.get(0)), "/app/sendpletter", "touid", me, "content", "来信" + i);
        }
        Activity list;
        synchronized (backend) {
            list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        }
        ListView rows = list.findViewById(R.id.smlv_message_list);
        // The first page holds 20 rows. The pull-up adds the remaining 3 to make 23, and position
        // 22 is the oldest letter, "来信1".
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20);
        TestSupport.pullUp(list.findViewById(R.id.swipe_container), rows);
        waitFor(() -> rows.getAdapter().getCount() == 23);
        assertEquals("来信1", visibleTexts(row(rows, 22)).get(3));

        // Scrolls position 21 into view and runs the main looper so that layout happens.
        // getChildAt counts only on-screen rows, so the child index is the position minus the
        // first visible position.
        rows.setSelection(21);
        shadowOf(Looper.getMainLooper()).idle();
        int child = 21 - rows.getFirstVisiblePosition();
        swipeLeft(rows, child);
        ((ViewGroup) ((ViewGroup) rows.getChildAt(child)).getChildAt(1)).getChildAt(0).performClick();
        // Position 21 is writers.get(21), the writer of "来信2", so the delete must reach that
        // conversation and not whichever row sits at the same child index.
        waitFor(() -> backend.clearedLetters.containsKey(me + ">" + writers.get(21)));
    }

    @Test
    public void aChatShowsBothSidesLoadsOlderLettersAndSendsTextAndAPicture() throws Exception {
        arrange();
        String redKey = backend.login(red.uid);
        // Even i are my letters to 小红 and odd i are hers to me, 12 letters in all.
        for (int i = 1; i <= 12; i++) {
            boolean mine = i % 2 == 0;
            StubServer.invoke(mine ? Prefs.getString(context, "saltkey", "") : redKey, "/app/sendpletter",
                    "touid", mine ? red.uid : me, "content", "第" + i + "句");
        }
        Activity chat;
        synchronized (backend) { // the answer waits for the first frame, where the screen starts its spinner
            chat = Robolectric.buildActivity(MessageDetailActivity.class, new Intent(context, MessageDetailActivity.class)
                    .putExtra("showuid", red.uid).putExtra("sendname", "小红")).setup().get();
        }
        ListView rows = chat.findViewById(R.id.lv_message_detial);
        // The first load takes the 10 newest, 第3句 to 第12句, oldest first: row 0 is one of 小红's and
        // row 9 is mine.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        assertEquals("第3句", text(rows, 0));
        assertNotNull(row(rows, 0).findViewById(R.id.rl_content)); // red's letters on one side
        assertNotNull(row(rows, 9).findViewById(R.id.ll_content)); // mine on the other

        // Pulling down loads the 2 older letters, and 第1句 becomes row 0.
        TestSupport.pullDown(rows);
        waitFor(() -> rows.getAdapter().getCount() == 12);
        assertEquals("第1句", text(rows, 0));

        EditText input = chat.findViewById(R.id.et_input_content);
        StringBuilder tooLong = new StringBuilder();
        // 501 characters is one over the limit, so the counter reads "501/500" and the send is
        // refused.
        for (int i = 0; i < 501; i++) {
            tooLong.append('字');
        }
        input.setText(tooLong);
        assertTrue(visibleTexts(chat.findViewById(R.id.ll_input_box)).contains("501/500"));
        chat.findViewById(R.id.tv_send_msg).performClick();
        assertEquals(context.getString(R.string.input_content_500), ShadowToast.getTextOfLatestToast());
        input.setText("我也很好");
        Thread.sleep(600); // a second tap within 500 ms is dropped
        chat.findViewById(R.id.tv_send_msg).performClick();
        // The sent letter becomes row 12 and the backend's thirteenth letter, after the 12 seeded
        // ones.
        waitFor(() -> rows.getAdapter().getCount() == 13);
        assertEquals("我也很好", text(rows, 12));
        assertEquals("我也很好", backend.letters.get(12).content);

        // The camera icon opens a popup, and its Photo item starts mShowPicActivity for a result.
        chat.findViewById(R.id.iv_take_pic).performClick();
        TestSupport.topWindow().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(mShowPicActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40×30 PNG is written so that the chat has a readable file to upload.
        File photo = new File(context.getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>(List.of(photo.getPath()));
        // The chosen paths come back under "mList" as the picker's result.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("mList", chosen));
        waitFor(() -> rows.getAdapter().getCount() == 14);
        Backend.Letter sent = backend.letters.get(13);
        assertTrue(sent.pic, sent.pic.matches("http://.*/upload/\\d+\\.jpg"));
        assertNotNull(backend.uploads.get(sent.pic.replaceFirst("^http://[^/]+", "")));
        assertNotNull(row(rows, 13).findViewById(R.id.iv_upload_pic));

        // a camera photo coming back to a chat the system has rebuilt, which no longer knows the file
        shadowOf(chat).callOnActivityResult(23, Activity.RESULT_OK, null);
        // The chat answers the unusable result with the photo_failure toast.
        assertEquals(context.getString(R.string.photo_failure), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the view through the adapter, so it works for positions that are not on screen.
     */
    private static View row(ListView rows, int position) {
        ListAdapter adapter = rows.getAdapter();
        return adapter.getView(position, null, rows);
    }

    /**
     * The last visible text of a row is taken as its letter content.
     */
    private static String text(ListView rows, int position) {
        List<String> texts = visibleTexts(row(rows, position));
        return texts.get(texts.size() - 1);
    }

    /** Drags a row to the left, as a finger opening its menu. */
    private static void swipeLeft(ListView rows, int position) {
        // The drag runs along the row's vertical middle, from x 300 to 0 in two moves 50 ms apart.
        // getTop is relative to the list, so it matches the coordinates of events sent to the
        // list.
        View row = rows.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 0, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
