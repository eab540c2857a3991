/*
 * Checks the points ranking screen: users are split by sex into two lists, each ordered by points,
 * and the viewer's own overall rank is shown in the header. The test seeds four users straight on
 * the stub backend, opens MarkOrderActivity, waits for the male list, then switches to the female
 * tab. Rows are read back as their visible texts in order: position, nickname, level, fans,
 * points.
 */
package cn.com.fh21.qlove.ui.me.obtainmarks;

import static cn.com.fh21.qlove.TestSupport.loginAs;
import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Points ranking: the male and female lists of gettoppoints and the user's own rank. */
@RunWith(RobolectricTestRunner.class)
public class MarkOrderActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsBothListsByPointsAndTheOwnRank() {
        Backend backend = TestSupport.server();
        Backend.User me = backend.user(loginAs(context, backend, "13800000001", "abc123"));
        // The seeded points are 我 20, 阿强 50, 阿美 70 and 阿丽 10, with sex "1" for the first two and
        // "2" for the others. Across all four users 我 ranks third (70, 50, 20), which is the
        // "我的排名：3" asserted below.
        arrange(me, "我", "1", 20);
        arrange(backend.createUser("13800000002", "abc123"), "阿强", "1", 50);
        arrange(backend.createUser("13800000003", "abc123"), "阿美", "2", 70);
        arrange(backend.createUser("13800000004", "abc123"), "阿丽", "2", 10);

        Activity ranking = Robolectric.buildActivity(MarkOrderActivity.class).setup().get();
        ListView list = ranking.findViewById(R.id.lv_mark_order);
        // Two rows means the male list, which is the default tab, has loaded.
        waitFor(() -> list.getChildCount() == 2);
        // Positions are zero-padded to two digits, so the first row shows "01".
        assertEquals(List.of("01", "阿强", "Lv1", "粉丝：0", "50"), visibleTexts(list.getChildAt(0)));
        assertEquals(List.of("02", "我", "Lv1", "粉丝：0", "20"), visibleTexts(list.getChildAt(1)));
        assertEquals(true, visibleTexts(ranking.getWindow().getDecorView()).contains("我的排名：3    积分：20"));

        ranking.findViewById(R.id.rb_mark_female).performClick();
        // The female rows are asserted right after one idle with no waitFor, so switching tabs
        // must show them without another wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("01", "阿美", "Lv1", "粉丝：0", "70"), visibleTexts(list.getChildAt(0)));
        assertEquals("阿丽", visibleTexts(list.getChildAt(1)).get(1));
    }

    /**
     * Writes the ranking fields straight onto the backend's user object, which the stub server
     * answers from.
     */
    private static void arrange(Backend.User user, String nickname, String sex, int integral) {
        user.nickname = nickname;
        user.sex = sex;
        user.integral = integral;
    }
}
