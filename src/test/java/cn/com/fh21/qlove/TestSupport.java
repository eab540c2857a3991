package cn.com.fh21.qlove;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the job tests share: the stub backend, waiting for answers, a session, the texts on screen. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The stub backend with fresh state (only its seeds), and a fresh default EventBus: the activities
     * of earlier tests are never destroyed and would still be subscribed to the old one.
     */
    public static Backend server() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return StubServer.reset();
    }

    /** Runs the main looper until the condition holds: requests are answered on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for the app");
    }

    /** Creates an account on the server and stores its session as the login screen does; returns the uid. */
    public static String loginAs(Context context, Backend backend, String mobile, String password) {
        String uid = backend.createUser(mobile, password).uid;
        Prefs.put(context, "uid", uid);
        Prefs.put(context, "saltkey", backend.login(uid));
        Prefs.put(context, "isLogin", true);
        return uid;
    }

    /** The texts of the shown TextViews (buttons too) under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
