// Stand-in for the umeng push SDK's PushAgent (not served by any registry): only the members the app
// calls. No push service is reached, so no device is ever registered and no message arrives.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void onAppStart() {
    }

    /**
     * The device token the push service gave this device; "" while it has given none.
     */
    public String getRegistrationId() {
        return "";
    }
}
