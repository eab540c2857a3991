/*
 * Robolectric tests of SendTrendsActivity and the screens it starts: topic choice in
 * ChangeTopicActivity, album picking through mShowPicActivity and ImageGridActivity, and camera
 * capture, ending in a dynamic stored by the stub Backend. Robolectric only records started
 * activities, so each screen the test reaches is built from the intent the previous one started.
 * returnResult then carries that screen's result back, innermost first. album replaces the media
 * provider with Gallery, which serves fixed cursors, and resets ImageBucketHelper so it reads them
 * again. png writes real image files for both the album and the camera output.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.me.message.chooseimage.ImageBucketHelper;
import cn.com.fh21.qlove.ui.me.message.chooseimage.ImageGridActivity;
import cn.com.fh21.qlove.ui.me.message.chooseimage.mShowPicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sending a dynamic: topic, album and camera pictures, upload, publish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SendTrendsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sendsTextAlbumAndCameraPicturesIntoAChosenTopic() throws IOException {
        Backend backend = TestSupport.server();
        String me = TestSupport.loginAs(context, backend, "13900000009", "abc123");
        File dir = context.getExternalFilesDir(null);
        // a uses the default 40 by 30. b at 600 by 900 matches the bound the uploads are checked
        // against below.
        String a = png(new File(dir, "a.png")), b = png(new File(dir, "b.png"), 600, 900); // b is scaled down, never up
        album(a, b);
        Activity send = Robolectric.buildActivity(SendTrendsActivity.class).setup().get();
        // Sending before a topic is chosen only gives the need_chose_topic toast.
        send.findViewById(R.id.tv_right).performClick();
        assertEquals(context.getString(R.string.need_chose_topic), ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.rl_changetopic).performClick();
        // The chooser is built from the intent the send screen started, so returnResult can hand
        // its result back to that request.
        ActivityController<ChangeTopicActivity> topics = Robolectric.buildActivity(ChangeTopicActivity.class,
                shadowOf(send).getNextStartedActivity()).setup();
        ListView list = (ListView) topics.get().findViewById(R.id.lv_chooseTopic);
        waitFor(() -> visibleTexts(list).contains("健康"));
        // Row 1 is 健康, topic id "2", the value later stored as the dynamic's topic.
        list.getChildAt(1).performClick();
        returnResult(topics.get(), send);
        assertEquals("健康", ((TextView) send.findViewById(R.id.tv_topics)).getText().toString());

        ((TextInputLayout) send.findViewById(R.id.textinput)).getEditText().setText("周末的照片");
        GridView grid = (GridView) send.findViewById(R.id.gv_image);
        pickFromAlbum(send, 0, 1);
        // Two pictures plus the add tile, which sits last in the grid.
        assertEquals(3, grid.getAdapter().getCount());

        // Tile 2 is now the add tile. With no external storage mounted, the camera item only shows
        // the no_card_choose_phone toast.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        TestSupport.topWindow().findViewById(R.id.item_popupwindows_camera).performClick();
        assertEquals(context.getString(R.string.no_card_choose_phone), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        TestSupport.topWindow().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(send).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names the file it expects. The test writes a picture there and returns
        // RESULT_OK with no data, as a camera writing to EXTRA_OUTPUT does.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(output.getPath()).getParentFile().mkdirs();
        png(new File(output.getPath()));
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
        // Three pictures plus the add tile.
        assertEquals(4, grid.getAdapter().getCount());

        send.findViewById(R.id.tv_right).performClick();
        // Publishing uploads the three pictures, and each stored upload is within 600 by 900. The
        // dynamic keeps the text, this user, topic "2" and three pictures.
        waitFor(() -> backend.dynamics.size() == 1);
        Backend.Dynamic sent = backend.dynamics.get(0);
        assertEquals("周末的照片", sent.content);
        assertEquals(me, sent.uid);
        assertEquals(List.of("2"), sent.topics);
        assertEquals(3, sent.pics.size());
        assertEquals(3, backend.uploads.size());
        assertTrue(backend.uploads.values().stream().allMatch(up -> up.width <= 600 && up.height <= 900));
        waitFor(send::isFinishing);
        assertEquals(context.getString(R.string.public_succes), ShadowToast.getTextOfLatestToast());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The new dynamic appears in the home feed with its picture count, "共3张", and its topic
        // name.
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).containsAll(List.of("周末的照片", "共3张", "健康")));
    }

    @Test
    public void checksBeforeSendingAsksBeforeLeavingAndReportsALowLevel() {
        Backend backend = TestSupport.server();
        TestSupport.loginAs(context, backend, "13900000009", "abc123");
        // This test ends with the grades_not_enough_obtained_G toast under sex "2";
        // TopicDetailTest gets the _B text under sex "1".
        Prefs.putString(context, "sex", "2");
        ActivityController<SendTrendsActivity> empty = Robolectric.buildActivity(SendTrendsActivity.class).setup();
        // With nothing typed and no picture, leaving finishes at once without asking.
        empty.get().findViewById(R.id.tv_left).performClick();
        assertTrue(empty.get().isFinishing());

        // The id and name extras preset the topic, so the first check to fail is the missing
        // content.
        Activity send = Robolectric.buildActivity(SendTrendsActivity.class,
                new Intent(context, SendTrendsActivity.class).putExtra("id", "1").putExtra("name", "情感")).setup().get();
        send.findViewById(R.id.tv_right).performClick();
        assertEquals(context.getString(R.string.send_some_content_pic), ShadowToast.getTextOfLatestToast());
        TextView text = ((TextInputLayout) send.findViewById(R.id.textinput)).getEditText();
        // A text of 1001 characters is refused with the more_1000_word toast.
        text.setText(new String(new char[1001]).replace('\0', '字'));
        send.findViewById(R.id.tv_right).performClick();
        assertEquals(context.getString(R.string.more_1000_word), ShadowToast.getTextOfLatestToast());

        text.setText("想说的话");
        // With text typed, leaving asks first, and the dialog's left button keeps the editor open.
        send.findViewById(R.id.tv_left).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(dialog).contains("是否放弃此次编辑？"));
        dialog.findViewById(R.id.dialog_left_button).performClick();
        assertFalse(send.isFinishing());

        // The server now requires dynamicLevel 5. The publish attempt closes the screen with the
        // _G toast and stores nothing.
        backend.settings.put("dynamicLevel", "5");
        send.findViewById(R.id.tv_right).performClick();
        waitFor(send::isFinishing);
        assertEquals(context.getString(R.string.grades_not_enough_obtained_G), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.dynamics.isEmpty());
    }

    @Test
    public void topicChooserStillShowsTheListAfterGoingToTheBackground() {
        Backend backend = TestSupport.server();
        ActivityController<ChangeTopicActivity> topics;
        synchronized (backend) { // the list arrives while the screen is in the background
            topics = Robolectric.buildActivity(ChangeTopicActivity.class).setup();
            topics.pause().stop();
        }
        // Running the main looper for a second lets the answer arrive while the chooser is
        // stopped. After the chooser comes back to the front, the list must still hold 星座.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        topics.restart().start().resume();
        ListView list = (ListView) topics.get().findViewById(R.id.lv_chooseTopic);
        waitFor(() -> visibleTexts(list).contains("星座"));
    }

    @Test
    public void theAlbumTakesNoMoreThanEightPictures() throws IOException {
        Backend backend = TestSupport.server();
        TestSupport.loginAs(context, backend, "13900000009", "abc123");
        // Nine pictures, one more than the eight the send screen keeps.
        String[] paths = new String[9];
        for (int i = 0; i < 9; i++) {
            paths[i] = png(new File(context.getExternalFilesDir(null), i + ".png"));
        }
        album(paths);
        Activity send = Robolectric.buildActivity(SendTrendsActivity.class).setup().get();
        GridView grid = (GridView) send.findViewById(R.id.gv_image);
        // Seven picks plus the add tile give 8. The second call passes num 7 and picks two, but
        // the screen takes only one more, and at eight pictures the add tile is gone, so both the
        // count and the images are 8.
        pickFromAlbum(send, 0, 1, 2, 3, 4, 5, 6);
        assertEquals(8, grid.getAdapter().getCount());
        pickFromAlbum(send, 7, 8);
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(8, ((ImagePickerAdapter) grid.getAdapter()).getImages().size());
        assertEquals(9, ImageBucketHelper.getInstance().getBuckets(true).get(0).imageCount); // a reload counts each once
    }

    /** Add tile, "相册", the first album, the pictures at the given places, OK; the results travel back. */
    private static void pickFromAlbum(Activity send, int... picks) {
        GridView grid = (GridView) send.findViewById(R.id.gv_image);
        // The add tile is the last grid item, so its index equals the number of pictures already
        // chosen and is sent as the num extra.
        int tile = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(tile), tile, 0);
        TestSupport.topWindow().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent albums = shadowOf(send).getNextStartedActivity();
        assertEquals(mShowPicActivity.class.getName(), albums.getComponent().getClassName());
        assertEquals(tile, albums.getIntExtra("num", -1));
        Activity buckets = Robolectric.buildActivity(mShowPicActivity.class, albums).setup().get();
        GridView bucketGrid = (GridView) buckets.findViewById(R.id.gridview);
        // Waits until the album screen lists the 相机 bucket before tapping it.
        waitFor(() -> visibleTexts(bucketGrid).contains("相机"));
        bucketGrid.performItemClick(bucketGrid.getChildAt(0), 0, 0);
        ActivityController<ImageGridActivity> pick = Robolectric.buildActivity(
                ImageGridActivity.class, shadowOf(buckets).getNextStartedActivity()).setup();
        GridView images = (GridView) pick.get().findViewById(R.id.gridview);
        // picks are positions among the picture grid's laid-out children.
        for (int i : picks) {
            images.getChildAt(i).findViewById(R.id.image).performClick();
        }
        pick.get().findViewById(R.id.btn_choice_ok).performClick();
        // Results travel back innermost first: from the picture grid to the album screen, then
        // from the album screen to the send screen.
        returnResult(pick.get(), buckets);
        returnResult(buckets, send);
        // The picture grid is closed once its result has been delivered.
        pick.pause().stop().destroy();
    }

    /** The phone's pictures, all in the "相机" album, as the media provider lists them (Robolectric has none). */
    private void album(String... paths) {
        // The singleton is cleared so the helper builds a new one that reads these cursors instead
        // of an earlier list.
        ReflectionHelpers.setStaticField(ImageBucketHelper.class, "instance", null);
        MatrixCursor thumbs = new MatrixCursor(new String[]{MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
        MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        for (int i = 0; i < paths.length; i++) {
            // Every row shares bucket id "7" and the name 相机, so all pictures form one album; ids
            // start at 1.
            media.addRow(new Object[]{String.valueOf(i + 1), "7", "", paths[i], "p" + i + ".png", "p" + i, "100", "相机"});
        }
        Gallery.thumbs = thumbs;
        Gallery.media = media;
        // Registers Gallery under the media store authority so the app's media queries reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The media provider's answer to the album's two queries. */
    public static class Gallery extends ContentProvider {
        static MatrixCursor thumbs, media;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path containing "thumbnails" gets the empty thumbnail cursor, and every other
            // query gets the picture rows.
            return uri.getPath().contains("thumbnails") ? thumbs : media;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String png(File file) throws IOException {
        return png(file, 40, 30);
    }

    private static String png(File file, int width, int height) throws IOException {
        // A solid-colour ARGB bitmap is written as a PNG, and the file's path is returned for the
        // album rows or for the camera's output check.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Hands the finished screen's result to the screen that started it, as Android does. */
    private static void returnResult(Activity finished, Activity caller) {
        // Only a screen that has called finish has a result to hand back.
        assertTrue(finished.isFinishing());
        // Takes the caller's pending for-result start, so the result is delivered against the
        // request the caller made.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
