package cn.com.fh21.qlove;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the job tests share: the stub backend, waiting for answers, a session, the texts on screen. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The stub backend with fresh state (only its seeds), and a fresh default EventBus: the activities
     * of earlier tests are never destroyed and would still be subscribed to the old one. The device
     * has, as a phone has, a camera, a gallery, a browser, a file picker and a home screen, and the
     * app's own task in front.
     */
    public static Backend server() {
        device(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
        device(new Intent(Intent.ACTION_PICK).setType("image/*"), "com.android.gallery");
        device(new Intent(Intent.ACTION_VIEW), "com.android.browser");
        device(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), "com.android.documentsui");
        device(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "com.android.launcher3");
        appInFront(RuntimeEnvironment.getApplication().getPackageName());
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

    private static void device(Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** What the system reports as the front task: the app itself, or another app such as the home screen. */
    public static void appInFront(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The window shown last, such as a PopupWindow's content. */
    public static View topWindow() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    /** A finger dragging across the view from fromY to toY. */
    public static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Scrolls to the end of the list and drags it up, as a finger asking for more. */
    public static void pullUp(View refreshLayout, ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refreshLayout, 200, 100);
    }

    /**
     * Scrolls to the top of the list and drags it down, as a finger asking for a refresh. The layout
     * then calls its listener when its spinner animation ends, which needs frames Robolectric does
     * not draw, so that call is made here once the pull has started the refresh.
     */
    public static void pullDown(ListView list) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 420, 0));
        if (layout.isRefreshing()) {
            try {
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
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
