/*
 * Static dispatcher by payWay: 1 calls a(...) on cn.velsalin.j.a(context) only when j.d() and
 * j.c() both return true, 2 calls b(...) unconditionally, and other values do nothing.
 */
package cn.com.fh21.qlove.pay;

import android.content.Context;

import java.util.Map;

public class PayHelper {
    public static void startPay(Context context, int payWay, String title, int fee, String orderNo, cn.velsalin.a.a_2 payCallBack, Map<String, String> params) {
        switch (payWay) {
            case 1:
                if (cn.velsalin.j.d() && cn.velsalin.j.c())
                    cn.velsalin.j.a(context).a(title, fee, orderNo, params, payCallBack);
                break;
            case 2:
                cn.velsalin.j.a(context).b(title, fee, orderNo, params, payCallBack);
                break;
        }
    }
}
