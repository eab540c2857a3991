/*
 * Checks the version check that HomeActivity runs on start against the release set on the backend.
 * A newer release shows an offer dialog. The right button downloads with a ProgressDialog and then
 * starts an install intent for the downloaded file. The left button of an optional offer stores
 * versionFlag as false. A forced offer cannot be cancelled, and a failed download ends in a toast
 * while the activity stays open. With no release set, the backend reports the app's own version
 * and nothing is offered.
 */
package cn.com.fh21.qlove.ui.homepage;

import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update job: the home screen asks checkupdate once; a newer version is offered and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Backend backend = TestSupport.server();
        // Release "2", with notes and not forced, is newer than the installed version, so it is
        // offered.
        backend.setRelease("2", "修复了若干问题", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(offer.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("温馨提示", "修复了若干问题", "下次再说", "立即升级")));

        offer.findViewById(R.id.dialog_right_button).performClick();
        assertFalse(offer.isShowing());
        // Accepting closes the offer and shows a ProgressDialog while the file downloads.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The home activity finishes once the download has started the install.
        waitFor(home::isFinishing);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the install intent holds exactly the bytes of the backend's releaseFile.
        assertArrayEquals(backend.releaseFile, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void forcedOfferNextTimeAndEqualVersion() {
        Backend backend = TestSupport.server();
        String author = backend.login(backend.createUser("13900000031", "abc123").uid);
        StubServer.invoke(author, "/app/publishdynamic", "content", "版本相同", "topic_id", "1", "image", "");
        // the same version as the app: nothing is offered
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("版本相同"));
        // Idling lets the check reply run, and still no dialog has appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // optional: "next time" stores its flag
        backend.setRelease("2", "新版本", false);
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The default true makes this pass only when the left button stored false.
        assertFalse(Prefs.getBoolean(context, "versionFlag", true));

        // forced: no way around it; a download that fails says so
        backend.setRelease("3", "必须更新", true);
        HomeActivity forced = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // A forced offer cannot be dismissed by cancelling.
        assertFalse(shadowOf(offer).isCancelable());
        assertTrue(visibleTexts(offer.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("必须更新", "立即更新")));
        // Replacing the release with "4" removes the file offered for "3", so the download fails.
        backend.setRelease("4", "", true); // the offered file is gone from the server
        offer.findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the activity stays open.
        assertFalse(forced.isFinishing());
    }
}
