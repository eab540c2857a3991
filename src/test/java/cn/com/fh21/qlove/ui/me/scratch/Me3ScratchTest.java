package cn.com.fh21.qlove.ui.me.scratch;

import static cn.com.fh21.qlove.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.me.feedback.FeedBackActivity;
import cn.com.fh21.qlove.ui.me.feedback.HistoryFeedBackActivity;
import cn.com.fh21.qlove.ui.me.myfinance.MyWalletActivity;
import cn.com.fh21.qlove.ui.me.obtainmarks.MarkOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Me3ScratchTest {
    Context ctx = RuntimeEnvironment.getApplication();

    void dump(String tag, Activity a) {
        for (int i = 0; i < 10; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(100); } catch (Exception e) {} }
        System.out.println("ME3 " + tag + " " + visibleTexts(a.getWindow().getDecorView()) + " toast=" + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletRankFeedback() {
        Backend b = server();
        String uid = loginAs(ctx, b, "13800000001", "abc123");
        b.setBalance(uid, "12.50");
        Backend.User m = b.createUser("13800000002", "abc123"); m.sex = "1"; m.nickname = "阿男"; m.integral = 50;
        Backend.User f = b.createUser("13800000003", "abc123"); f.sex = "2"; f.nickname = "阿女"; f.integral = 70;
        b.user(uid).sex = "1"; b.user(uid).nickname = "我"; b.user(uid).integral = 20;
        Activity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        dump("wallet", w);
        MarkOrderActivity r = Robolectric.buildActivity(MarkOrderActivity.class).setup().get();
        dump("rank", r);
        r.findViewById(R.id.rb_mark_female).performClick();
        dump("rank-f", r);
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) fb.findViewById(R.id.et_feedback_content)).setText("abc");
        fb.findViewById(R.id.btn_submit).performClick();
        dump("fb-short", fb);
        ((EditText) fb.findViewById(R.id.et_feedback_content)).setText("这个应用很好用，谢谢");
        fb.findViewById(R.id.btn_submit).performClick();
        dump("fb", fb);
        System.out.println("ME3 server feedbacks " + b.feedbacks.size());
        Intent next = shadowOf(fb).getNextStartedActivity();
        System.out.println("ME3 next " + next);
        for (int i = 0; i < 12; i++) StubServer.invoke(Prefs.get(ctx, "saltkey", ""), "/app/addxingqufeedback", "content", "第" + i + "条反馈内容");
        HistoryFeedBackActivity h = Robolectric.buildActivity(HistoryFeedBackActivity.class).setup().get();
        dump("hist", h);
    }
}
