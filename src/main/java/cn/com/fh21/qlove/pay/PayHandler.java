/*
 * Handler that turns a message whose obj is a cn.velsalin.b.f into RewardDialog outcomes,
 * switching on the string from its a() method.
 */
package cn.com.fh21.qlove.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PayHandler extends Handler {
    final RewardDialog fragment;

    PayHandler(RewardDialog rewarddialog) {
        fragment = rewarddialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        cn.velsalin.b.f result = (cn.velsalin.b.f) message.obj;
        // "SUCCESS" dismisses the popup and reports success; "CANCEL" reports failure quietly;
        // "FAIL" reports failure and shows a long toast with c() and d(); any other string is
        // ignored, and a null throws NullPointerException.
        switch (result.a()) {
            case "SUCCESS":
                fragment.popupWindow.dismiss();
                fragment.onRewardSuccess();
                break;
            case "CANCEL":
                fragment.onRewardFailure();
                break;
            case "FAIL":
                fragment.onRewardFailure();
                Toast.makeText(fragment.context, "支付失败, 原因: "
                        + result.c() + ", " + result.d(), Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;
        }
    }
}
