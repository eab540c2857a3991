/*
 * Copies each float value from a running animator into the view's currentRadius, truncated toward
 * zero, then schedules a redraw. postInvalidate can be called from any thread.
 */
package cn.com.fh21.fhtools.views;

import android.animation.ValueAnimator;

class DragDismissViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragDismissView dismissView;

    DragDismissViewUpdateListener(DragDismissView dismissView) {
        this.dismissView = dismissView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float radius = (float)valueAnimator.getAnimatedValue();

        dismissView.currentRadius = (int)radius;
        dismissView.postInvalidate();
    }
}
