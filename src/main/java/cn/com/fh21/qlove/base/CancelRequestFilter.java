/*
 * Used with RequestQueue.cancelAll: apply cancels each request it is offered and returns false, so
 * cancelAll itself matches nothing.
 */
package cn.com.fh21.qlove.base;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class CancelRequestFilter implements RequestQueue.RequestFilter {

    @Override
    public boolean apply(Request<?> request) {
        request.cancel();
        return false;
    }
}
