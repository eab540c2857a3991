/*
 * Fades the activity's spanerText and deleteSpanerView out over three seconds when run, with one
 * alpha animation shared by both views.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutRunnable implements Runnable {
    final MessageDetailActivity activity;

    FadeOutRunnable(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(3000);
        // Without fill-after, both views would snap back to full opacity when the animation ends.
        aa.setFillAfter(true);
        activity.spanerText.startAnimation(aa);
        activity.deleteSpanerView.startAnimation(aa);
    }
}
