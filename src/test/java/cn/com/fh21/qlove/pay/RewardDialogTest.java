/*
 * Drives the reward dialog end to end against the backend from TestSupport.server(). Each test
 * calls arrange to log in a payer and create a recipient, opens a screen that has a reward entry,
 * and calls openPopup to tap it. It then taps the pay button, waits for the result dialog through
 * resultDialog, and checks balances and reward records on the backend. openPopup sets the popup
 * field that the test bodies read, so it must run before any lookup on popup. Balances are
 * compared as strings with two decimals.
 */
package cn.com.fh21.qlove.pay;

import static cn.com.fh21.qlove.TestSupport.loginAs;
import static cn.com.fh21.qlove.TestSupport.visibleTexts;
import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;
import cn.com.fh21.qlove.ui.trends.detail.TrendsDetailActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rewards: the dialog from a personal page and from a dynamic, paid from the balance or through the payment SDK. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;
    private String me;
    private Backend.User red;
    /**
     * Set by each test before openPopup, which looks up the tapped entry on this screen.
     */
    private Activity screen;
    private View popup;

    /**
     * Gives backend, me and red fresh values; the balance is stored before any screen opens, so
     * the dialog finds it when it loads.
     */
    private void arrange(String balance) {
        backend = TestSupport.server();
        me = loginAs(context, backend, "13800000001", "abc123");
        backend.user(me).nickname = "我";
        backend.setBalance(me, balance);
        red = backend.createUser("13800000002", "abc123");
        red.nickname = "小红";
    }

    @Test
    public void fromAPersonalPageTheBalancePaysAndTheRewardsTabShowsIt() {
        arrange("20");
        screen = Robolectric.buildActivity(PersonalWebsiteActivity.class,
                new Intent(context, PersonalWebsiteActivity.class).putExtra("uid", red.uid)).setup().get();
        waitFor(() -> visibleTexts(screen.getWindow().getDecorView()).contains("小红"));
        ((RadioButton) screen.findViewById(R.id.rb_pw_reward)).setChecked(true);
        waitFor(() -> visibleTexts(screen.getWindow().getDecorView()).contains("TA还没有打赏"));

        openPopup(R.id.iv_pw_reward);
        assertTrue(popup.findViewById(R.id.iv_balance).isSelected());
        // Relies on the preset amount being the second visible text of the popup; dropping the
        // first character leaves only the number.
        String amount = visibleTexts(popup).get(1).substring(1); // "￥5.20" etc.
        popup.findViewById(R.id.rl_reward).performClick();
        Dialog done = resultDialog("打赏成功！谢主隆恩~~");
        // With a balance of 20 and an amount of 5.20, 20 - 5.20 gives 14.80 at scale 2. The amount
        // never has more than two decimals, so setScale(2) never needs to round.
        assertEquals(new BigDecimal("20").subtract(new BigDecimal(amount)).setScale(2).toString(), backend.balanceOf(me));
        assertEquals(new BigDecimal(amount).setScale(2).toString(), backend.balanceOf(red.uid));
        done.findViewById(R.id.dialog_right_button).performClick();
        // The summary on the rewards tab is awaited only after the result dialog's right button
        // has been tapped.
        waitFor(() -> visibleTexts(screen.getWindow().getDecorView()).contains("收到1笔打赏，共" + amount + "元"));
    }

    @Test
    public void fromADynamicAnOwnAmountIsPaidAndListedOnTheDynamic() {
        arrange("20");
        // The recipient publishes the dynamic, and the first entry of backend.dynamics is taken as
        // its id.
        StubServer.invoke(backend.login(red.uid), "/app/publishdynamic", "content", "今天很开心", "topic_id", "1", "image", "");
        String dyid = backend.dynamics.get(0).id;
        screen = Robolectric.buildActivity(TrendsDetailActivity.class,
                new Intent(context, TrendsDetailActivity.class).putExtra("id", dyid)).setup().get();
        waitFor(() -> visibleTexts(screen.getWindow().getDecorView()).contains("今天很开心"));

        openPopup(R.id.rl_reward_num);
        popup.findViewById(R.id.tv_other).performClick();
        EditText input = popup.findViewById(R.id.et_input);
        // The input truncates: 1.135 becomes 1.13, not 1.14.
        input.setText("1.135"); // cut to two decimals
        assertEquals("1.13", input.getText().toString());
        popup.findViewById(R.id.rl_reward).performClick();
        resultDialog("打赏成功！谢主隆恩~~").findViewById(R.id.dialog_right_button).performClick();
        Backend.Reward reward = backend.rewards.get(0);
        // The fee is stored in cents, so 1.13 becomes 113. Type and thirdId tie the reward to the
        // dynamic it was paid on.
        assertEquals(113, reward.fee);
        assertEquals("2", reward.type);
        assertEquals(dyid, reward.thirdId);
        // The count on the detail screen rises to 1 once the result dialog is dismissed.
        waitFor(() -> "1".equals(((android.widget.TextView) screen.findViewById(R.id.tv_reward_num)).getText().toString()));
    }

    @Test
    public void amountsAreCheckedAndTheSdkAndATooSmallBalanceReportTheFailure() {
        // A balance of 10 lets 12.34 exceed it and 3 fit within it, as the later steps need.
        arrange("10");
        screen = Robolectric.buildActivity(PersonalWebsiteActivity.class,
                new Intent(context, PersonalWebsiteActivity.class).putExtra("uid", red.uid)).setup().get();
        waitFor(() -> visibleTexts(screen.getWindow().getDecorView()).contains("小红"));
        openPopup(R.id.iv_pw_reward);
        popup.findViewById(R.id.tv_other).performClick();
        EditText input = popup.findViewById(R.id.et_input);
        View button = popup.findViewById(R.id.rl_reward);
        input.setText("0.5");
        // An amount of 0.5 is below the 1 minimum: the warning shows and the pay button is
        // disabled.
        assertTrue(visibleTexts(popup).contains("土豪，1元以下Ta不高兴呢"));
        assertFalse(button.isEnabled());
        // 20000 is capped to 2000 as it is typed.
        input.setText("20000");
        assertEquals("2000", input.getText().toString());

        // above the balance: the payment SDK, whose stand-in answers unpaid
        input.setText("12.34");
        // 12.34 is more than 10, so the balance row is disabled and iv_zhifubao is selected in its
        // place.
        assertFalse(popup.findViewById(R.id.rl_balance).isEnabled());
        assertTrue(popup.findViewById(R.id.iv_zhifubao).isSelected());
        button.performClick();
        resultDialog("打赏失败！伦家还等着你呢~~").findViewById(R.id.dialog_right_button).performClick();
        assertEquals("支付失败, 原因: 未支付, 支付服务不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.findViewById(R.id.rl_balance).isEnabled()); // still above the balance
        // 1234 is 12.34 times 100, the same cent unit that reward.fee uses.
        assertEquals(1234, cn.velsalin.j.lastFee());
        // The reward record exists before payment and stays unpaid, and the payer's balance is
        // untouched.
        assertFalse(backend.rewards.get(0).paid);
        assertEquals("10.00", backend.balanceOf(me));

        // the SDK answering paid; its notice to the server is the test's own call
        cn.velsalin.j.answerPaid(true);
        try {
            button.performClick();
            resultDialog("打赏成功！谢主隆恩~~");
        } finally {
            // Put back to false in finally, so the steps and tests that follow run with an unpaid
            // answer even if an assertion fails.
            cn.velsalin.j.answerPaid(false);
        }

        // within the balance shown, but the balance shrank meanwhile
        openPopup(R.id.iv_pw_reward);
        popup.findViewById(R.id.tv_other).performClick();
        input.setText("3");
        // 3 is within the balance of 10 shown in the dialog, so the balance is preselected.
        assertTrue(popup.findViewById(R.id.iv_balance).isSelected());
        // The server-side balance drops to 1 after the dialog has shown 10, so paying 3 from the
        // balance is refused.
        backend.setBalance(me, "1");
        button.performClick();
        resultDialog("打赏失败！伦家还等着你呢~~");
        // The recipient has received nothing, either from the payment above or from this one.
        assertEquals("0.00", backend.balanceOf(red.uid));
    }

    /** Taps the reward entry and waits until the dialog has the balance. */
    private void openPopup(int entry) {
        Dialog before = ShadowDialog.getLatestDialog();
        try {
            // Sleeping 600 ms leaves a 100 ms margin, so two openPopup calls in a row each
            // register their tap.
            Thread.sleep(600); // taps closer than 500 ms are dropped
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(entry).performClick();
        // The window on top right after the tap is taken as the reward popup.
        popup = TestSupport.topWindow();
        // The dialog counts as loaded once its last visible text is the pay label.
        waitFor(() -> visibleTexts(popup).get(visibleTexts(popup).size() - 1).equals("打赏"));
    }

    /** The result dialog, once it shows the message. */
    private static Dialog resultDialog(String message) {
        // The null check covers the time before any dialog exists, isShowing rules out a dialog
        // already dismissed, and the message tells success apart from failure.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        return ShadowDialog.getLatestDialog();
    }
}
