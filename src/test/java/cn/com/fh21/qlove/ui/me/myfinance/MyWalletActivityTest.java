/*
 * Checks that the wallet screen shows the balance the stub backend holds for the logged-in
 * session, and what it shows when there is no session. Each test starts a fresh stub server
 * through TestSupport, arranges backend state, builds MyWalletActivity with Robolectric and polls
 * the view tree with waitFor, because the balance arrives asynchronously.
 */
package cn.com.fh21.qlove.ui.me.myfinance;

import static cn.com.fh21.qlove.TestSupport.loginAs;
import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet: the balance getbalance answers for the session. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheBalanceTheServerHolds() {
        Backend backend = TestSupport.server();
        // loginAs returns the session's uid, so setBalance stores "12.5" for exactly the user the
        // wallet will query.
        backend.setBalance(loginAs(context, backend, "13800000001", "abc123"), "12.5");
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The raw "12.5" is expected as "￥12.50": a currency sign and two decimals.
        waitFor(() -> visibleTexts(wallet.getWindow().getDecorView()).contains("￥12.50"));
    }

    @Test
    public void withoutASessionItToastsTheServersReason() {
        TestSupport.server();
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is looked up through ErrorCode for that code, so the test follows the
        // app's message table rather than a literal string.
        assertEquals(ErrorCode.lookupMessage(context, "10232"), ShadowToast.getTextOfLatestToast());
        // On the error path the balance field must stay empty.
        assertEquals("", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
    }
}
