/*
 * Stand-in for the umeng social SDK (com.umeng.socialize), which no registry serves. It is a
 * sign-in service with no platform behind it: every platform answers "not authorised" unless a
 * test's own call to authorize(...) has given it an identity (keys "uid", "name", "iconurl");
 * deleteOauth takes the identity back.
 * Answers arrive on the main thread, after the call returns, as the SDK's do.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GETINFO = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> identities = new HashMap<SHARE_MEDIA, Map<String, String>>();
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Test hook: the identity the platform answers with from now on (null: not authorised again).
     */
    public static synchronized void authorize(SHARE_MEDIA platform, Map<String, String> identity) {
        if (identity == null) {
            identities.remove(platform);
        } else {
            identities.put(platform, new HashMap<String, String>(identity));
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> identity;
        synchronized (UMShareAPI.class) {
            identity = identities.get(platform);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onError(platform, ACTION_GETINFO, new IllegalStateException("not authorised"));
                } else {
                    listener.onComplete(platform, ACTION_GETINFO, new HashMap<String, String>(identity));
                }
            }
        });
    }

    /**
     * Revokes the platform's authorisation: it answers "not authorised" until a test authorizes it
     * again.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        authorize(platform, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform screen is ever opened, so no result belongs to this service.
    }
}
