/*
 * Passed to PayHelper.startPay as the callback; method a wraps its argument in a Message from the
 * owner's handler and sends it there.
 */
package cn.com.fh21.qlove.pay;

import android.os.Message;

class PaymentCallback implements cn.velsalin.a.a_2 {

    final RewardDialog owner;

    PaymentCallback(RewardDialog owner){
        this.owner = owner;
    }

    @Override
    public void a(cn.velsalin.a.c_2 result) {
        Message msg = owner.handler.obtainMessage();
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
