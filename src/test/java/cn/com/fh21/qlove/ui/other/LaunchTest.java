/*
 * Starts the app as the system would, by resolving the manifest's MAIN/LAUNCHER activity, and
 * follows it to the home screen. With no stored version code, the launcher shows the guide pager,
 * whose start button appears only on the last page. With the current version code stored, it shows
 * the splash, which opens the home screen after the looper has advanced 1200 ms, unless back was
 * pressed. The first test seeds a dynamic on the stub backend so the feed has a known text to wait
 * for.
 */
package cn.com.fh21.qlove.ui.other;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.service.PollingService;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, as Android starts it: the launcher activity the manifest names, then the guide
 * (first run) or the splash, then the home screen with the feed from the server. This class is also
 * the README's start command, which prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunShowsTheGuideAndItsStartButtonOpensTheFeed() {
        Backend backend = TestSupport.server();
        // A dynamic is published straight through the stub server under a freshly created user;
        // the device itself is never logged in.
        String author = backend.createUser("13900000001", "abc123").uid;
        StubServer.invoke(backend.login(author), "/app/publishdynamic", "content", "今天天气真好", "topic_id", "1", "image", "");

        Activity launcher = launch();
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.view_pager);
        View start = launcher.findViewById(R.id.button);
        // The start button stays hidden until the pager reaches its last page.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(launcher.isFinishing());
        // Finishing the guide stores the current version code; the later tests store the same
        // value to take the splash path instead.
        assertEquals(AppInfoUtils.getVersionCode(context), Prefs.getString(context, "versionCode", ""));
        // The polling service is started asynchronously, so wait until it is queued before popping
        // it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(PollingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        Activity home = next(launcher, HomeActivity.class);
        // The feed arrives from the server asynchronously; the seeded text marks it as loaded.
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("今天天气真好"));
        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        System.out.println("home screen: " + texts);
        assertTrue(texts.contains(context.getString(R.string.home_tab_trends)));
    }

    @Test
    public void laterRunsGoThroughTheSplash() {
        TestSupport.server();
        // Storing the current version code marks the guide as seen, so the launcher has no
        // view_pager.
        Prefs.putString(context, "versionCode", AppInfoUtils.getVersionCode(context));
        Activity launcher = launch();
        assertNull(launcher.findViewById(R.id.view_pager));
        // Nothing is started before the splash delay has run out.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        next(launcher, HomeActivity.class);
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        TestSupport.server();
        Prefs.putString(context, "versionCode", AppInfoUtils.getVersionCode(context));
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Back, then a full teardown; running the looper past the splash delay must still start
        // nothing.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aPhoneWithoutACameraAppStillOpensTheFeed() {
        TestSupport.server();
        // Removes the camera app that answers the image-capture intent; the start path must reach
        // home without it.
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
        Prefs.putString(context, "versionCode", AppInfoUtils.getVersionCode(context));
        Activity launcher = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        next(launcher, HomeActivity.class);
    }

    /** Resolves the MAIN/LAUNCHER activity from the manifest and creates it as Android would. */
    @SuppressWarnings("unchecked")
    private Activity launch() {
        // setPackage limits resolution to this app. get(0) takes the first match and throws if the
        // manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        try {
            // The cast is unchecked because the class comes from its name. setup runs create
            // through resume, as a real start would.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(name), main).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the screen started next, created from its intent. */
    private Activity next(Activity from, Class<? extends Activity> expected) {
        // Reads from the given activity's shadow, so only intents that activity started are seen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
