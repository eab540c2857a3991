/*
 * Logs the user out whenever its broadcast arrives. It wipes the stored session, profile, privacy
 * and message values in Prefs, sends a LOGINOUT request built from the old uid and the device
 * token, then starts UserLoginActivity. The order matters because the request is built after the
 * reset.
 */
package cn.com.fh21.qlove.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.request.RequestManager;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.Volley;

public class LogoutReceiver extends BroadcastReceiver {

    /**
     * Static, so one Volley queue backed by OkHttpStack is created on the first logout and reused
     * by later broadcasts.
     */
    private static RequestQueue queue;

    @Override
    public void onReceive(Context context, Intent intent) {
        // read the uid before it is cleared so the logout request carries it
        String uid = Prefs.get(context, "uid", "0");

        Prefs.put(context, "uid", "");
        Prefs.put(context, "saltkey", "");
        Prefs.put(context, "need_perfect", false);

        Prefs.put(context, "privacypassword", "");
        Prefs.put(context, "isSetPrivacyProtection", false);

        // Set to true here rather than cleared, unlike the other keys in this block.
        Prefs.put(context, "isJPushStart", true);

        Prefs.put(context, "level", "");
        Prefs.put(context, "integral", "");

        // msgNum and maxMsgId are reset to "0" instead of an empty string, so they still read as a
        // number after logout.
        Prefs.put(context, "msgNum", "0");
        Prefs.put(context, "backend_nickname", "");
        Prefs.put(context, "isLogin", false);
        Prefs.put(context, "default_avatar", "");
        Prefs.put(context, "lastSigned", "");
        Prefs.put(context, "maxMsgId", "0");

        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack());
        }
        RequestManager requestManager = new RequestManager(context, queue);
        RequestBuilder requestBuilder = new RequestBuilder(context);
        // device_token is read at send time; it is not among the keys reset above, so it survives
        // logout.
        requestManager.performRequest(RequestType.LOGINOUT,
                requestBuilder.buildUserParams(uid, Prefs.get(context, "device_token", "")));

        Intent login_activity = new Intent(context, UserLoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and a
        // receiver's context is generally not an Activity.
        login_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(login_activity);

    }
}
