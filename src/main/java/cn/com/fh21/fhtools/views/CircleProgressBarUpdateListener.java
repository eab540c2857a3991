/*
 * Pushes each integer value from a running ValueAnimator into the progress bar. The animator must
 * produce Integer values, or the cast fails with ClassCastException.
 */
package cn.com.fh21.fhtools.views;

import android.animation.ValueAnimator;

class CircleProgressBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgressBar progressBar;

    CircleProgressBarUpdateListener(CircleProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (int)animation.getAnimatedValue();
        progressBar.updateProgress(progress);
    }
}
