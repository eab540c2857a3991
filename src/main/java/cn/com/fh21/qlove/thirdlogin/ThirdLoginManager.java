/*
 * Runs a third-party sign-in through UMShareAPI, then a bind request through a Volley queue. login
 * starts the platform step, and its onComplete passes the platform uid, name and icon URL to
 * bindUser. Every ending path posts 2 to hide the progress that login showed with 1: the platform
 * step failing or being cancelled, and the bind request answering or failing. Results are written
 * to Prefs and then either open CompleteInfoActivity or go out as an event.
 */
package cn.com.fh21.qlove.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.LoginResponse;
import cn.com.fh21.qlove.ui.me.personal_website.CompleteInfoActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JacksonRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Third-party login: the platform's sign-in gives its uid, nickname and avatar, and
 * binduserlogin turns that uid into this app's saltkey and uid. Integer 1/2 on EventBus show and
 * hide the login screen's progress. A bound account's reply goes on to the login screen as a
 * LoginResponse event, which loads and stores the profile (ME) as after a phone login.
 */
public class ThirdLoginManager {
    /** One queue for every manager: a queue's threads live as long as the app. */
    private static RequestQueue queue;
    /**
     * activity is used for the SDK calls, startActivity and finish; context is used for Toasts,
     * Prefs and Intents.
     */
    private Activity activity;
    private Context context;
    private UMShareAPI shareAPI;

    public ThirdLoginManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        shareAPI = UMShareAPI.get(context);
    }

    public void login(final SHARE_MEDIA platform) {
        EventBus.getDefault().post(1);
        shareAPI.getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // uid, name and iconurl are read from the SDK's data map; a missing key gives
                // null, which is passed on as is.
                bindUser(platform, data.get("uid"), data.get("name"), data.get("iconurl"));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                EventBus.getDefault().post(2);
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                EventBus.getDefault().post(2);
                Toast.makeText(context, "授权已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Source codes as LogoutConfirmListener reads thirdLoginSource: 0 SINA, 1 WEIXIN, 2 QQ.
     */
    private int sourceOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return 1;
            case QQ:
                return 2;
            default:
                // Any platform other than WEIXIN and QQ, SINA included, falls through to 0; QQ,
                // for example, gives 2.
                return 0;
        }
    }

    private void bindUser(SHARE_MEDIA platform, String thirdUid, final String nickName, final String avatar) {
        final int source = sourceOf(platform);
        // The source is sent as text, e.g. 2 becomes "2"; device_token is "" if none was stored.
        Map<String, String> params = new RequestBuilder(context).buildThirdPartyLoginParams(thirdUid, "" + source,
                Prefs.getString(context, "device_token", ""));
        if (queue == null) {
            // Built from the application context, so the static queue keeps no activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new JacksonRequest<LoginResponse>(Request.Method.POST,
                ApiUrls.BIND_USER_LOGIN_URL, LoginResponse.class, params, new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                // Progress is hidden first, before any early return.
                EventBus.getDefault().post(2);
                // A null or any non-"0" errno counts as failure: only a message is shown and
                // nothing is stored.
                if (!"0".equals(response.getErrno())) {
                    Toast.makeText(context, ErrorCode.lookupMessage(context, response.getErrno()), Toast.LENGTH_SHORT).show();
                    return;
                }
                Prefs.put(context, "saltkey", response.getSaltkey());
                Prefs.put(context, "uid", response.getUid());
                // need_perfect 1 opens CompleteInfoActivity with isUpdate false plus the platform
                // avatar and nickname, then finishes the activity; any other value takes the event
                // path.
                if (1 == response.getNeed_perfect()) {
                    activity.startActivity(new Intent(context, CompleteInfoActivity.class).putExtra("isUpdate", false)
                            .putExtra("third_img", avatar).putExtra("nickName", nickName));
                    activity.finish();
                } else {
                    // Handled at once on this (main) thread: it stores thirdLogin=false, set right below.
                    EventBus.getDefault().post(response);
                }
                // These writes come after both branches; if they ran before the post, the event
                // handler's false would overwrite thirdLogin.
                Prefs.put(context, "thirdLogin", true);
                Prefs.put(context, "thirdLoginSource", source);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(2);
                // The request itself failed; nothing is stored.
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    public void deleteOauth(SHARE_MEDIA platform) {
        // All three callbacks are empty, so the outcome of revoking authorization is not reported.
        shareAPI.deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to UMShareAPI unchanged; the SDK gets a sign-in result only
        // when the hosting activity forwards it here.
        shareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
