package cn.com.fh21.fhtools.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.fh21.fhtools.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyRequestCarriesTheCommonParams() {
        // Not logged in: saltkey falls back to "0".
        Map<String, String> params = new RequestBuilder(context).buildTypeParams("1");
        assertEquals("1", params.get("type"));
        assertEquals("0", params.get("saltkey"));

        // Logged in: the session key the login screens store in "sp_qlove".
        context.getSharedPreferences("sp_qlove", Context.MODE_PRIVATE).edit().putString("saltkey", "s-42").commit();
        params = new RequestBuilder(context).buildLoginParams("13800000000", "abc123", "device");
        assertEquals("13800000000", params.get("username"));
        assertEquals("abc123", params.get("passwd"));
        assertEquals("1", params.get("rember"));
        assertEquals("device", params.get("mac"));
        assertEquals("s-42", params.get("saltkey"));
        assertEquals("1.0", params.get("version"));
        for (String key : new String[] {"market", "token", "appid"}) {
            assertFalse(key, params.get(key) == null || params.get(key).isEmpty());
        }
        // The same params sign to the same token.
        assertEquals(params.get("token"),
                new RequestBuilder(context).buildLoginParams("13800000000", "abc123", "device").get("token"));
    }

    @Test
    public void errorCodeLooksUpItsMessage() {
        assertEquals(context.getString(R.string.errno_27006), ErrorCode.lookupMessage(context, "27006"));
        assertTrue(ErrorCode.lookupMessage(context, "10232").length() > 0);
        assertNull(ErrorCode.lookupMessage(context, "99999"));
        assertNull(ErrorCode.lookupMessage(context, ""));
    }
}
