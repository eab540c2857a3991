package cn.com.fh21.qlove.ui.trends.detail;

import android.os.SystemClock;

class InitialScrollRunnable implements Runnable {
    final OldTrendsDetailActivity activity;

    InitialScrollRunnable(OldTrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Waits 100 ms, then puts list row 1 at tabTop pixels from the top.
        SystemClock.sleep(100);
        activity.listView.setSelectionFromTop(1, activity.tabTop);
    }
}
