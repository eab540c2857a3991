package cn.com.fh21.qlove.ui.trends.list;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class DynamicListTest {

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
        StubServer.invoke(key, "/app/publishdynamic", "content", "两张图", "topic_id", "1",
                "image", "[{\"imgurl\":\"" + pic + "\",\"width\":\"120\",\"height\":\"120\"},{\"imgurl\":\"" + pic + "\",\"width\":\"120\",\"height\":\"120\"}]");
        StubServer.invoke(key, "/app/publishdynamic", "content", "只有字", "topic_id", "2", "image", "");
        String mine = backend.login(me);
        StubServer.invoke(mine, "/app/dynamicpraise", "dyid", "1", "type", "1");
        StubServer.invoke(mine, "/app/insertreplay", "dyid", "1", "content", "好看");
        backend.publishKnowledge("知识卡片");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("只有字"));
        System.out.println("FEED " + visibleTexts(home.getWindow().getDecorView()));
        View row = row(home, "两张图");
        List<String> texts = visibleTexts(row);
        System.out.println("ROW " + texts);
        assertTrue(texts.contains("情感"));
        assertTrue(texts.contains("小红"));
        assertTrue(texts.contains("小红 ：好看"));

        row.findViewById(R.id.rl_dy_container).performClick();
        assertEquals("1", next(home, "TrendsDetailActivity").getStringExtra("id"));
        row.findViewById(R.id.iv_answer_head).performClick();
        assertEquals(author.uid, next(home, "PersonalWebsiteActivity").getStringExtra("uid"));
        row.findViewById(R.id.tv_name).performClick();
        assertEquals("小明", next(home, "PersonalWebsiteActivity").getStringExtra("nickname"));
        row.findViewById(R.id.tv_topic).performClick();
        assertEquals("1", next(home, "TopicDetailActivity").getStringExtra("topicId"));
        ((ViewGroup) row.findViewById(R.id.gv_content)).getChildAt(1).performClick();
        Intent viewer = next(home, "ImagePagerActivity");
        assertEquals(1, viewer.getIntExtra("image_index", 0));
        assertEquals(2, ((List<?>) viewer.getSerializableExtra("image_urls")).size());
        row(home, "知识卡片").findViewById(R.id.rl_dy_container).performClick();
        assertEquals("http://cms.dev.sample.example/knowledge/3", next(home, "WapActivity").getStringExtra("url"));
    }

    /** The row of the feed whose text is content. */
    static View row(Activity home, String content) {
        ListView list = (ListView) home.findViewById(R.id.dynamiclist);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
            if (text != null && content.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + content);
    }

    static Intent next(Activity from, String screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }
}
