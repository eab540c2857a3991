/*
 * Checks WapActivity against the page urls the stub backend publishes in its settings map, copied
 * into Prefs as a poll would store them. The first test opens each entry point and checks the
 * loaded url and the title bar. It also covers the date picker reached through the page's
 * JavaScript interface and the confirmation before leaving the ask page. The second toggles the
 * connectivity shadow to exercise the offline error view and retry, in WapActivity and in the
 * knowledge tab. The third calls the tabs' bridge directly and checks that a page of another host
 * starts nothing, and that the ask page's result reloads the consult tab.
 */
package cn.com.fh21.qlove.ui.other;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The web pages job: WapActivity opened from the app's entries, titled by its url; offline and retry. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pagesPollingStoredOpenWithTheirTitles() throws Exception {
        Backend backend = TestSupport.server();
        storePolledPages(backend);
        // The home screen is built without logging in; the me tab rows used here open their pages
        // anyway.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rl_app_play).performClick();
        assertPage(started(), backend.settings.get("guideXqUrl"), "玩转杏趣");
        home.findViewById(R.id.rl_obtain_mark).performClick();
        assertPage(started(), backend.settings.get("integralUrl"), "杏仁获取");

        // The about url carries the version name as a v query parameter, and its title is still
        // the about title.
        String about = backend.settings.get("aboutXqUrl") + "?v=" + AppInfoUtils.getVersionName(context);
        assertPage(open(about, null), about, "关于杏趣");
        assertPage(open(backend.settings.get("agreementUrl"), null), backend.settings.get("agreementUrl"), "杏趣协议");
        String card = "http://cms.dev.sample.example/knowledge/7";
        // The card url is not one of the stored pages, so the title checked is the topic extra
        // passed in.
        WapActivity knowledge = open(card, "知 识");
        assertPage(knowledge, card, "知 识");
        // the page's script opens the date picker; its OK hands the date to the page
        Object handler = shadowOf(knowledge.webView).getJavascriptInterface("handler");
        java.lang.reflect.Method pickDate = handler.getClass().getMethod("a");
        pickDate.setAccessible(true);
        pickDate.invoke(handler);
        shadowOf(Looper.getMainLooper()).idle();
        knowledge.dialog2.getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // The date goes back by loading a javascript: url that calls handler.getDate with a
        // yyyy-MM-dd string; the regex checks only the format, not which date was picked.
        assertTrue(shadowOf(knowledge.webView).getLastLoadedUrl().matches("javascript:handler\\.getDate\\('\\d{4}-\\d{2}-\\d{2}'\\)"));

        // the ask page asks before leaving
        WapActivity ask = open(backend.settings.get("askQuestionUrl"), null);
        assertPage(ask, backend.settings.get("askQuestionUrl"), "咨  询");
        // Back on the ask page opens a confirmation dialog instead of finishing; its right button
        // confirms leaving.
        ask.findViewById(R.id.iv_back).performClick();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认离开吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        assertTrue(ask.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorAndRetryLoads() {
        Backend backend = TestSupport.server();
        storePolledPages(backend);
        String integral = backend.settings.get("integralUrl");
        setOnline(false);
        WapActivity page = open(integral, null);
        // Offline, the page loads no url at all and shows the error view in its place.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(visibleTexts(page.errorView).contains(context.getString(R.string.network_error)));
        // A retry while still offline only toasts the network error and loads nothing.
        page.errorView.performClick(); // still offline
        assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        setOnline(true);
        page.errorView.performClick();
        // Once online, a retry takes the error view out of the layout and loads the original url.
        assertNull(page.errorView.getParent());
        assertEquals(integral, shadowOf(page.webView).getLastLoadedUrl());

        // the knowledge tab of the home screen
        setOnline(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_knowledge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In the home screen the knowledge tab is the fragment tagged tab1; its error view is
        // hidden on retry rather than removed as in WapActivity.
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        View error = tab.findViewById(R.id.error);
        assertEquals(View.VISIBLE, error.getVisibility());
        setOnline(true);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(backend.settings.get("knowledgeUrl"), shadowOf((WebView) tab.findViewById(R.id.wb)).getLastLoadedUrl());
        assertFalse(home.isFinishing());
    }

    @Test
    public void tabPagesCallTheBridgeAndTheConsultPageReloadsAfterAsking() throws Exception {
        Backend backend = TestSupport.server();
        storePolledPages(backend);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_knowledge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView knowledge = (WebView) home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.wb);
        // From here the shadow WebView runs the page-started and page-finished callbacks for each
        // load, which the url checks below need.
        shadowOf(knowledge).performSuccessfulPageLoadClientCallbacks(); // pages now load and finish
        // a knowledge article hides the tab bar; its link opens the next article in WapActivity
        knowledge.loadUrl("http://cms.dev.sample.example/knowledge/7");
        shadowOf(Looper.getMainLooper()).idle();
        // rg_select_btn is the tab bar, hidden once an article url has loaded.
        assertEquals(View.GONE, home.findViewById(R.id.rg_select_btn).getVisibility());
        // On a page of the expected host, the bridge starts an activity whose url extra carries
        // the link.
        bridge(knowledge, "http://cms.dev.sample.example/knowledge/8");
        assertEquals("http://cms.dev.sample.example/knowledge/8",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        // a page of another host may not use the bridge
        knowledge.loadUrl("http://www.other.example/");
        shadowOf(Looper.getMainLooper()).idle();
        bridge(knowledge, "http://cms.dev.sample.example/knowledge/9");
        // null means the bridge call from the other host's page started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the consult page's "ask" through the bridge; the ask page's result reloads the consult page
        home.findViewById(R.id.rb_consult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView consult = (WebView) home.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.wb);
        Object handler = shadowOf(consult).getJavascriptInterface("handler");
        java.lang.reflect.Method ask = handler.getClass().getMethod("b");
        ask.setAccessible(true);
        ask.invoke(handler);
        shadowOf(Looper.getMainLooper()).idle();
        // The ask page is started for a result by the home activity, so the result can be
        // delivered back through its shadow.
        Intent askPage = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(backend.settings.get("askQuestionUrl"), askPage.getStringExtra("url"));
        // The consult page is moved elsewhere first, so the reload after the result shows up as a
        // change of the last loaded url to askUrl.
        consult.loadUrl(Backend.PAGES + "/ask?page=2");
        shadowOf(home).receiveResult(askPage, Activity.RESULT_OK, null);
        assertEquals(backend.settings.get("askUrl"), shadowOf(consult).getLastLoadedUrl());
    }

    /** The page's script calls handler.a(url). */
    private static void bridge(WebView web, String url) throws Exception {
        // Looks up the one-argument a on the interface object; the looper is idled afterwards so
        // anything it posts runs before the caller checks.
        Object handler = shadowOf(web).getJavascriptInterface("handler");
        java.lang.reflect.Method open = handler.getClass().getMethod("a", String.class);
        open.setAccessible(true);
        open.invoke(handler, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void storePolledPages(Backend backend) {
        for (Map.Entry<String, String> page : backend.settings.entrySet()) {
            // Every backend setting is copied into Prefs under the same key.
            Prefs.putString(context, page.getKey(), page.getValue()); // as a poll stores them
        }
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
        NetworkInfo active = online
                ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null;
        shadowOf(manager).setActiveNetworkInfo(active);
    }

    private WapActivity open(String url, String topic) {
        // The topic extra is only added when given, so null leaves it absent rather than
        // null-valued.
        Intent intent = new Intent(context, WapActivity.class).putExtra("url", url);
        if (topic != null) {
            intent.putExtra("topic", topic);
        }
        return Robolectric.buildActivity(WapActivity.class, intent).setup().get();
    }

    private static WapActivity started() {
        // Pops the application's next started intent, which must target WapActivity, and builds
        // that screen from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WapActivity.class, intent).setup().get();
    }

    private static void assertPage(WapActivity page, String url, String title) {
        // The url must be the page's last load, and the title is searched among the visible texts
        // under layout_id.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(visibleTexts(page.findViewById(R.id.layout_id)).contains(title));
    }
}
