/*
 * Opens the picture viewer on the second of three pictures and checks its index label while paging
 * and across a recreate. It then long-presses the visible picture to save it and taps it to close
 * the viewer. viewer builds the intent the screen reads, and currentImage finds the page on
 * screen. press synthesises a touch of a given length, and clickText clicks a dialog entry by its
 * label. These helpers are package-private and static.
 */
package cn.com.fh21.qlove.ui.other;

import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.fh21.fhtools.config.AppConfig;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.bean.response.DynamicPicEntity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The picture viewer a dynamic's pictures open. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensAtTheTappedPictureSwipesSavesAndClosesOnTap() {
        TestSupport.server();
        // image_index is zero-based, so index 1 opens on the label 2/3.
        ActivityController<ImagePagerActivity> controller = Robolectric.buildActivity(ImagePagerActivity.class, viewer(1)).setup();
        TextView indicator = (TextView) controller.get().findViewById(R.id.indicator);
        assertEquals("2/3", indicator.getText().toString());
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        // After recreate, views must be looked up on the new activity from controller.get(); the
        // old references belong to the destroyed one.
        controller.recreate(); // turning the phone keeps the page and its number
        Activity viewer = controller.get();
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // Waits until the download button is enabled and the page at the current scroll offset has
        // its image view, since the pictures load asynchronously.
        waitFor(() -> viewer.findViewById(R.id.bt_down).isEnabled() && currentImage(pager) != null);
        // A 1000 ms hold is a long press, which opens the dialog with the save entry.
        press(currentImage(pager), 1000);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已保存", ((TextView) viewer.findViewById(R.id.bt_down)).getText().toString());
        // The saved file is named from the third picture's number, as a .jpg in the app's picture
        // directory.
        assertTrue(new File(AppConfig.picDir + "/3.jpg").length() > 0);

        // A zero-length press is a tap; the looper is then run a second forward before the finish
        // is checked.
        press(currentImage(pager), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }

    /**
     * Three pictures, numbered 1 to 3, each using its full-size url as its thumbnail too.
     */
    static Intent viewer(int index) {
        ArrayList<DynamicPicEntity> pics = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            DynamicPicEntity pic = new DynamicPicEntity();
            pic.setImgurl("http://social.dev.sample.example/static/topic/" + i + ".png");
            pic.setThumburl(pic.getImgurl());
            pics.add(pic);
        }
        return new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("image_urls", pics).putExtra("image_index", index);
    }

    /**
     * Only the page whose left edge equals the pager's scroll offset is on screen, so pages the
     * adapter keeps beside it are skipped. Returns null when no page sits at that offset.
     */
    static View currentImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child.findViewById(R.id.image);
            }
        }
        return null;
    }

    /** A finger down on the middle of view for ms milliseconds, then up. */
    static void press(View view, long ms) {
        // Both events share the down time t. The up event's time is read after idling, so the
        // gesture spans ms of looper time.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first over the view tree; it clicks every TextView whose text matches, not only the
     * first one.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
