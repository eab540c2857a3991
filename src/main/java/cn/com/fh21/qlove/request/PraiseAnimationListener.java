/*
 * Drives the icon swap and popup dismissal for the scale animation that DynamicPraiseListener
 * starts, reading views through its host. When the animation starts, views[3] gets the grzy_zan2
 * image; when it ends, the PopupWindow in views[4] is dismissed.
 */
package cn.com.fh21.qlove.request;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.fh21.qlove.R;

class PraiseAnimationListener implements Animation.AnimationListener {
    final DynamicPraiseListener host;

    PraiseAnimationListener(final DynamicPraiseListener host) {
        super();
        this.host = host;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        ((PopupWindow) this.host.views[4]).dismiss();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        ((ImageView) this.host.views[3]).setImageResource(R.mipmap.grzy_zan2);
    }
}
