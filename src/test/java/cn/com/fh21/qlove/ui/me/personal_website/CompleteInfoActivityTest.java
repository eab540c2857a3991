/*
 * Drives the whole profile flow end to end: completing the profile after registering, then editing
 * it, then viewing it on the personal page. The screens hand results to each other through
 * startActivityForResult. The test reads each started intent from the Robolectric shadow, builds
 * the child screen from it, and feeds the child's result code and intent back with receiveResult.
 * The stub backend's user record and the Prefs store are the shared state that the assertions
 * read. The click helper spaces taps and drains the main looper, and pick chooses from whichever
 * action sheet is showing.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: complete the profile after registering, then edit it; the personal page shows it. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void completeProfileWithAvatarAndTopicsThenEditAgeAndConstellation() throws IOException {
        Backend backend = TestSupport.server();
        // Logging in gives a live session key for the backend calls; the prefs flag is cleared
        // next.
        String uid = TestSupport.loginAs(context, backend, "13400000001", "abc123");
        Prefs.putBoolean(context, "isLogin", false); // as after registering: the profile comes first
        Activity screen = Robolectric.buildActivity(CompleteInfoActivity.class,
                new Intent(context, CompleteInfoActivity.class).putExtra("isUpdate", false)).setup().get();

        ((TextView) screen.findViewById(R.id.ed_complete_nickName)).setText("小明");
        // Validation runs in a fixed order. With only a nickname the finish button asks for sex
        // first, and once sex is set it asks for the avatar.
        click(screen, R.id.btn_complete_finish);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        ((com.rey.material.widget.RadioButton) screen.findViewById(R.id.cb_complete_male)).setChecked(true);
        click(screen, R.id.btn_complete_finish);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        // the avatar: album, then the crop screen
        click(screen, R.id.img_complete_icon);
        // Tapping the icon opens a popup window; its photo item starts the crop screen for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent clipIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity clip = Robolectric.buildActivity(ClipingImageActivity.class, clipIntent).setup().get();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        photo.getParentFile().mkdirs();
        // A real 400×300 PNG is written to external storage, so the crop screen has a decodable
        // picture at the Uri it receives.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The crop screen itself starts the album pick; the test answers it with the file's Uri as
        // if it had been chosen.
        Intent pick = shadowOf(clip).getNextStartedActivityForResult().intent;
        shadowOf(clip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the crop view lays the picture out
        click(clip, R.id.btn_save);
        assertTrue(clip.isFinishing());
        // The crop screen's result is passed back to the profile screen by hand, because
        // Robolectric does not deliver it between the two activities.
        shadowOf(screen).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        // two topics from the topic screen
        click(screen, R.id.btn_complete_topic);
        Intent topicIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity topicScreen = Robolectric.buildActivity(ConcernedTopic.class, topicIntent).setup().get();
        ListView list = (ListView) topicScreen.findViewById(R.id.lv_chooseTopic);
        waitFor(() -> list.getAdapter() != null);
        // Rows 0 and 2 are clicked through adapter views. The button then reads "情感，生活", and the
        // backend later stores topic ids "1" and "3".
        for (int position : new int[]{0, 2}) {
            list.getAdapter().getView(position, null, list).performClick();
        }
        click(topicScreen, R.id.tv_right);
        shadowOf(screen).receiveResult(topicIntent, shadowOf(topicScreen).getResultCode(), shadowOf(topicScreen).getResultIntent());
        assertEquals("情感，生活", ((TextView) screen.findViewById(R.id.btn_complete_topic)).getText().toString());

        click(screen, R.id.btn_complete_finish);
        // Finishing uploads the profile asynchronously, and the screen closes only when that
        // succeeds.
        waitFor(screen::isFinishing);
        Backend.User user = backend.user(uid);
        assertEquals("小明", user.nickname);
        assertEquals("1", user.sex);
        assertEquals(Arrays.asList("1", "3"), List.copyOf(user.topics));
        // The avatar URL's path must match a file the backend received as an upload.
        assertTrue(backend.uploads.containsKey(Uri.parse(user.avatar).getPath()));
        // After completion the backend no longer marks the user as needing a profile, and the
        // login flag set back to false earlier is true again.
        assertEquals(0, user.needPerfect);
        assertTrue(Prefs.getBoolean(context, "isLogin", false));
        assertEquals("小明", Prefs.getString(context, "backend_nickname", ""));

        // editing: the nickname alone sends no age; then age and constellation from their sheets
        Prefs.putString(context, "sex", "1"); // as polling stores it from the server
        Activity rename = Robolectric.buildActivity(CompleteInfoActivity.class,
                new Intent(context, CompleteInfoActivity.class).putExtra("isUpdate", true)).setup().get();
        ((EditText) rename.findViewById(R.id.ed_complete_nickName)).setText("小明");
        // In edit mode the save action is tv_right, not the finish button.
        click(rename, R.id.tv_right);
        waitFor(rename::isFinishing);
        // After saving only the nickname, age is still the empty string.
        assertEquals("", user.age);
        Activity edit = Robolectric.buildActivity(CompleteInfoActivity.class,
                new Intent(context, CompleteInfoActivity.class).putExtra("isUpdate", true)).setup().get();
        click(edit, R.id.tv_update_age);
        // Age and constellation are each chosen from an action sheet opened by their field.
        pick("25");
        click(edit, R.id.tv_update_cons);
        pick("天秤座");
        click(edit, R.id.tv_right);
        waitFor(edit::isFinishing);
        assertEquals("25", user.age);
        // The chosen 天秤座 is stored as "7".
        assertEquals("7", user.constellation);

        Activity page = Robolectric.buildActivity(PersonalWebsiteActivity.class,
                new Intent(context, PersonalWebsiteActivity.class).putExtra("uid", uid)).setup().get();
        // The personal page must show the edited nickname, the age and the constellation's name.
        waitFor(() -> visibleTexts(page.getWindow().getDecorView()).containsAll(Arrays.asList("小明", "25", "天秤座")));
    }

    /** Chooses the item with this text on the sheet now showing. */
    private static void pick(String text) {
        // Takes the most recent dialog as the open sheet and scans its item container; the first
        // child whose text matches is clicked.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sheet.findViewById(R.id.action_sheet_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // A missing item fails the test rather than silently doing nothing.
        throw new AssertionError("no item " + text);
    }

    private static void click(Activity screen, int id) {
        try {
            Thread.sleep(510); // screens drop taps within 500 ms of the last one
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
        // Draining the main looper lets the click's posted work run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
