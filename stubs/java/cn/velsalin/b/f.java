// Stand-in for the payment SDK (not served by any registry): its pay result. a() is "SUCCESS",
// "CANCEL" or "FAIL"; c() the error message and d() the detail, as pay/PayHandler shows them.
package cn.velsalin.b;

import cn.velsalin.a.c_2;

public class f implements c_2 {
    private final String result;
    private final String errMsg;
    private final String detailInfo;

    public f(String result, String errMsg, String detailInfo) {
        this.result = result;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String a() {
        return result;
    }

    public String c() {
        return errMsg;
    }

    public String d() {
        return detailInfo;
    }
}
