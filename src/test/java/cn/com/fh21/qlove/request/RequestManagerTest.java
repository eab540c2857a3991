package cn.com.fh21.qlove.request;

import static cn.com.fh21.qlove.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.qlove.TestSupport;
import cn.com.fh21.qlove.base.bean.Captchar;
import cn.com.fh21.qlove.bean.response.FollowingEntity;
import cn.com.fh21.qlove.bean.response.LoginResponse;
import cn.com.fh21.qlove.bean.response.RegisterResponse;
import cn.com.fh21.qlove.server.Backend;
import cn.com.fh21.qlove.server.StubServer;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account requests through RequestManager as the screens send them: Volley, JacksonRequest, the listener, EventBus. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<Object>();
    private RequestManager manager;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.server();
        manager = new RequestManager(context, Volley.newRequestQueue(context));
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(Captchar reply) {
        events.add(reply);
    }

    public void onEventMainThread(VolleyError error) {
        events.add(error);
    }

    @Test
    public void loginAnswersTheSessionOrTheWrongPasswordErrno() {
        String uid = backend.createUser("13300000001", "abc123").uid;
        LoginResponse ok = send(RequestType.LOGIN, new RequestBuilder(context).buildLoginParams("13300000001", "abc123", ""), LoginResponse.class);
        assertEquals("0", ok.getErrno());
        assertEquals(uid, ok.getUid());
        assertEquals(uid, backend.sessions.get(ok.getSaltkey()));
        LoginResponse wrong = send(RequestType.LOGIN, new RequestBuilder(context).buildLoginParams("13300000001", "abc124", ""), LoginResponse.class);
        assertEquals("10102", wrong.getErrno());
    }

    @Test
    public void registerChainThenLoginWithTheNewAccount() {
        String mobile = "13300000002";
        assertEquals("0", send(RequestType.GET_VERIFY_CODE, new RequestBuilder(context).buildSendCaptchaParams(mobile, "1"), Captchar.class).getErrno());
        String code = StubServer.lastCaptcha(mobile);
        assertEquals("0", send(RequestType.CHECKCAPTCHAR, new RequestBuilder(context).buildCheckCaptchaParams(mobile, "1", code), FollowingEntity.class).getErrno());
        RegisterResponse registered = send(RequestType.REGISTER, new RequestBuilder(context).buildResetPwdParams(mobile, code, "abc123", "866123456789012"), RegisterResponse.class);
        assertEquals("0", registered.getErrno());
        LoginResponse login = send(RequestType.LOGIN, new RequestBuilder(context).buildLoginParams(mobile, "abc123", ""), LoginResponse.class);
        assertEquals("0", login.getErrno());
        assertEquals(backend.userByMobile(mobile).uid, login.getUid());
    }

    /** Sends the request and returns the one event it posts, which must be of the expected type. */
    private <T> T send(RequestType type, Map<String, String> params, Class<T> expected) {
        events.clear();
        manager.performRequest(type, params);
        waitFor(() -> !events.isEmpty());
        assertEquals(expected, events.get(0).getClass());
        return expected.cast(events.get(0));
    }

}
