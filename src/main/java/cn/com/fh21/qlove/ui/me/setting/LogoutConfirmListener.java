/*
 * Handles the confirm button of the logout dialog. When the network is up, it sends a logout
 * request with the stored uid and device token. If the user signed in through a third party, it
 * removes that platform's authorization, with thirdLoginSource mapping 0 to Sina, 1 to WeChat and
 * 2 to QQ. It then hands over to SettingActivity.logout, using that activity's context,
 * dataManager and requestBuilder.
 */
package cn.com.fh21.qlove.ui.me.setting;

import android.app.Activity;
import android.view.View;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.MessageDialog;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.thirdlogin.ThirdLoginManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

class LogoutConfirmListener implements View.OnClickListener {
    final SettingActivity activity;
    final MessageDialog dialog;

    LogoutConfirmListener(SettingActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Offline, the server call is skipped, but the local logout below still runs.
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            String deviceToken = Prefs.getString(activity.context, "device_token", "");

            activity.dataManager.performRequest(RequestType.LOGINOUT, activity.requestBuilder.buildUserParams(
                    Prefs.getString(activity.context, "uid", "0"),deviceToken));
        }
        if(Prefs.getBoolean(activity.context, "thirdLogin", false)){
            // Any source value other than 0, 1 or 2 matches no case, and no authorization is
            // removed.
            switch(Prefs.getInt(activity.context, "thirdLoginSource", 0)){
                case 0:
                    new ThirdLoginManager((Activity)activity.context,activity.context).deleteOauth(SHARE_MEDIA.SINA);
                    break;
                case 1:
                    new ThirdLoginManager((Activity)activity.context,activity.context).deleteOauth(SHARE_MEDIA.WEIXIN);
                    break;
                case 2:
                    new ThirdLoginManager((Activity)activity.context,activity.context).deleteOauth(SHARE_MEDIA.QQ);
                    break;
            }
        }
        // This runs last because logout clears uid and finishes the activity, and uid is read
        // above.
        activity.logout();
    }
}
