/*
 * Starts PollingService from the launcher activity when run. Being a Runnable, it can be posted to
 * run later instead of at once.
 */
package cn.com.fh21.qlove.ui.other;

import android.content.Intent;

import cn.com.fh21.qlove.service.PollingService;

class StartPollingRunnable implements Runnable {
    final LauncherActivity activity;

    StartPollingRunnable(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity,
                PollingService.class);
        activity.startService(intent);
    }
}
