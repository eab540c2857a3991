/*
 * Checks that JacksonRequest turns a body it cannot read into a failed Response with a ParseError
 * and no result. parse hands a UTF-8 body with a JSON content type straight to
 * parseNetworkResponse, so no request queue or network is involved.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.fh21.qlove.bean.response.DynamicListResponse;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JacksonRequestTest {

    private static <T> Response<T> parse(Class<T> clazz, String body) {
        JacksonRequest<T> request = new JacksonRequest<T>("http://social.dev.sample.example/app/test", clazz,
                new HashMap<String, String>(), response -> { }, error -> { });
        Map<String, String> headers = Collections.singletonMap("Content-Type", "application/json; charset=utf-8");
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8), headers));
    }

    @Test
    public void bodyThatDoesNotParseIsParseError() {
        // Two cases: a gateway page that is not JSON, and JSON whose dynamicList is a plain
        // string, which mapping to DynamicListResponse is expected to reject.
        for (String body : new String[] {"<html>502 Bad Gateway</html>", "{\"errno\":\"0\",\"dynamicList\":\"x\"}"}) {
            Response<DynamicListResponse> response = parse(DynamicListResponse.class, body);
            // Each assertion carries the body as its message, so a failure names the case.
            assertFalse(body, response.isSuccess());
            assertNull(body, response.result);
            assertTrue(body, response.error instanceof ParseError);
        }
    }
}
