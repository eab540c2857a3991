/*
 * Leaves the launcher screen on click. It stores the current version code under the versionCode
 * preference, opens HomeActivity and finishes the launcher, so pressing back does not return to
 * it.
 */
package cn.com.fh21.qlove.ui.other;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;

class LauncherClickListener implements View.OnClickListener {
    final LauncherActivity activity;

    LauncherClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String currentVersion = AppInfoUtils
                .getVersionCode(activity);
        Prefs.putString(activity, "versionCode",
                currentVersion);
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
