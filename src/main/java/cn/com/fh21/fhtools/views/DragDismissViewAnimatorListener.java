/*
 * Clears any view animation on the DragDismissView once the animator ends. Super still runs first.
 */
package cn.com.fh21.fhtools.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragDismissViewAnimatorListener extends AnimatorListenerAdapter {
    final DragDismissView dismissView;

    DragDismissViewAnimatorListener(DragDismissView dismissView) {
        this.dismissView = dismissView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dismissView.clearAnimation();
    }
}
