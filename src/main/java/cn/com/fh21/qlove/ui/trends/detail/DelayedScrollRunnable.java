/*
 * Pauses whatever thread runs it for 100 ms, then scrolls the activity's list so flat position 1
 * sits tabTop pixels below the top.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.os.SystemClock;

class DelayedScrollRunnable implements Runnable {
    final OldTrendsDetailActivity activity;

    DelayedScrollRunnable(OldTrendsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemClock.sleep(100);
        activity.listView.setSelectionFromTop(1, activity.tabTop);
    }
}
