/*
 * Checks the topic chooser. The preselected topics come in through the "topics" extra, the
 * server's list is shown with those marked, and toggles made on screen come back as the "topic"
 * result when back is pressed. A second run with the stub server stopped checks that back still
 * returns the passed-in selection when the list never loads.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.bean.response.TopicListResponse.TopicListEntity;
import cn.com.fh21.qlove.server.StubServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The topic chooser of the profile: the server's topics, the chosen ones marked, toggles kept on back. */
@RunWith(RobolectricTestRunner.class)
public class ConcernedTopicTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void marksTheChosenTopicsAndReturnsTheToggledSelectionOnBack() {
        TestSupport.server();
        // The preselected topic matches the server's row 3, 星座, with id "4", and that row must
        // show as checked.
        TopicListEntity chosen = new TopicListEntity();
        chosen.setId("4");
        chosen.setName("星座");
        List<TopicListEntity> topics = new ArrayList<>(List.of(chosen));
        Activity screen = Robolectric.buildActivity(ConcernedTopic.class,
                new Intent(context, ConcernedTopic.class).putExtra("topics", (Serializable) topics)).setup().get();
        ListView list = screen.findViewById(R.id.lv_chooseTopic);
        // The stub server answers with four topics, each row showing a name and a description.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(List.of("健康", "身体的事"), visibleTexts(list.getChildAt(1)));
        assertFalse(list.getChildAt(1).findViewById(R.id.checkbox).isSelected());
        assertTrue(list.getChildAt(3).findViewById(R.id.checkbox).isSelected());

        // Clicking the row unchecks 星座, and clicking the checkbox checks 健康, so both the row and
        // its box toggle.
        list.getChildAt(3).performClick();
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertTrue(list.getChildAt(1).findViewById(R.id.checkbox).isSelected());
        // The back key, not a save button, finishes the screen with the current selection as its
        // result.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        List<?> result = (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("topic");
        // Only 健康 remains, since the preselected 星座 was toggled off.
        assertEquals(1, result.size());
        assertEquals("健康", ((TopicListEntity) result.get(0)).getName());

        StubServer.stop(); // the list never loads: back keeps the chosen topics
        Activity offline = Robolectric.buildActivity(ConcernedTopic.class,
                new Intent(context, ConcernedTopic.class).putExtra("topics", new ArrayList<>(List.of(chosen)))).setup().get();
        // The network error toast shows the topic load has failed before back is pressed.
        waitFor(() -> context.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        offline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result = (List<?>) shadowOf(offline).getResultIntent().getSerializableExtra("topic");
        // With nothing loaded, the result is the original selection, unchanged.
        assertEquals(List.of("星座"), result.stream().map(t -> ((TopicListEntity) t).getName()).collect(Collectors.toList()));
    }
}
