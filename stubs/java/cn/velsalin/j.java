// Stand-in for the payment SDK (not served by any registry): its pay entry point, under the names
// pay/PayHelper uses. No payment service is reachable, so every pay request answers "FAIL" (unpaid)
// through the callback, unless a test's own call to answerPaid(true) makes it answer "SUCCESS";
// lastFee() tells a test the fee in fen it was last asked for.
package cn.velsalin;

import android.content.Context;

import cn.velsalin.a.a_2;
import cn.velsalin.b.f;

import java.util.Map;

public class j {
    private static j instance;
    private static boolean paid = false;
    private static int lastFee = -1;

    /** For tests only: makes the following pay requests answer paid (true) or unpaid (false). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** For tests only: the fee in fen of the last pay request (-1 before any). */
    public static int lastFee() {
        return lastFee;
    }

    public static j a(Context context) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    /** The app-pay check: the stand-in always takes the request. */
    public static boolean c() {
        return true;
    }

    /** The app-installed check: the stand-in always takes the request. */
    public static boolean d() {
        return true;
    }

    /** App pay through the first channel. */
    public void a(String title, int fee, String billNo, Map<String, String> optional, a_2 callback) {
        answer(fee, callback);
    }

    /** App pay through the second channel. */
    public void b(String title, int fee, String billNo, Map<String, String> optional, a_2 callback) {
        answer(fee, callback);
    }

    private void answer(int fee, a_2 callback) {
        lastFee = fee;
        if (paid) {
            callback.a(new f("SUCCESS", "", ""));
        } else {
            callback.a(new f("FAIL", "未支付", "支付服务不可用"));
        }
    }
}
