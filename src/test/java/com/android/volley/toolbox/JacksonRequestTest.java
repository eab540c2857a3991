package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.bean.response.LoginResponse;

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
    public void serverBodyBecomesItsBean() {
        // Unknown keys ("mobile2") are ignored; numbers arrive as ints where the bean says so.
        Response<LoginResponse> login = parse(LoginResponse.class,
                "{\"errno\":\"0\",\"errmsg\":\"\",\"servertime\":\"1700000000\",\"uid\":\"12\","
                        + "\"saltkey\":\"s-12\",\"need_perfect\":1,\"usertype\":2,\"mobile2\":\"x\"}");
        assertTrue(login.isSuccess());
        assertEquals("0", login.result.getErrno());
        assertEquals("1700000000", login.result.getServertime());
        assertEquals("12", login.result.getUid());
        assertEquals("s-12", login.result.getSaltkey());
        assertEquals(1, login.result.getNeed_perfect());
        assertEquals(2, login.result.getUsertype());

        // Nested lists and objects, and UTF-8 text.
        Response<DynamicListResponse> list = parse(DynamicListResponse.class,
                "{\"errno\":\"0\",\"isClear\":\"1\",\"topic\":{\"name\":\"旅行\"},\"dynamicList\":[{\"id\":\"7\","
                        + "\"content\":\"你好\",\"replay_num\":\"1\",\"pic\":[{\"imgurl\":\"http://a/1.jpg\",\"width\":\"300\"}],"
                        + "\"topic_list\":[{\"id\":\"3\",\"name\":\"旅行\"}],"
                        + "\"replay_list\":[{\"id\":\"9\",\"auid_name\":\"小明\",\"content\":\"赞\"}],"
                        + "\"praise_list\":[{\"uid\":\"5\",\"nickname\":\"小红\"}]}]}");
        assertTrue(list.isSuccess());
        DynamicListResponse.DynamicListEntity item = list.result.getDynamicList().get(0);
        assertNull(list.result.getTopic().getId());
        assertEquals("旅行", list.result.getTopic().getName());
        assertEquals("你好", item.getContent());
        assertEquals("300", item.getPic().get(0).getWidth());
        assertEquals("3", item.getTopic_list().get(0).getId());
        assertEquals("小明", item.getReplay_list().get(0).getAuid_name());
        assertEquals("小红", item.getPraise_list().get(0).getNickname());
    }

    @Test
    public void bodyThatDoesNotParseIsParseError() {
        for (String body : new String[] {"<html>502 Bad Gateway</html>", "{\"errno\":\"0\",\"dynamicList\":\"x\"}"}) {
            Response<DynamicListResponse> response = parse(DynamicListResponse.class, body);
            assertFalse(body, response.isSuccess());
            assertNull(body, response.result);
            assertTrue(body, response.error instanceof ParseError);
        }
    }
}
