/*
 * Checks under Robolectric that built request parameters carry the stored saltkey, or "0" when
 * none is stored, and that ErrorCode maps a known errno to its string resource and unknown or
 * empty codes to null.
 */
package cn.com.fh21.fhtools.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.com.fh21.fhtools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyRequestCarriesTheSessionKeyOrZero() {
        assertEquals("0", new RequestBuilder(context).buildTypeParams("1").get("saltkey"));
        // The first assertion must run before this write, since it expects no saltkey yet; commit
        // stores the value synchronously, before the second builder is made.
        context.getSharedPreferences("sp_qlove", Context.MODE_PRIVATE).edit().putString("saltkey", "s-42").commit();
        assertEquals("s-42", new RequestBuilder(context).buildLoginParams("13800000000", "abc123", "device").get("saltkey"));
    }

    @Test
    public void errorCodeLooksUpItsMessage() {
        assertEquals(context.getString(R.string.errno_27006), ErrorCode.lookupMessage(context, "27006"));
        assertNull(ErrorCode.lookupMessage(context, "99999"));
        assertNull(ErrorCode.lookupMessage(context, ""));
    }
}
