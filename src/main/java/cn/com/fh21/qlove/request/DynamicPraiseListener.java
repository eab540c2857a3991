/*
 * On a successful praise reply, this listener updates a list entity and its praise row in place,
 * animates the praise icon, and then always posts the response on EventBus. The views array is
 * positional: [0] the praise summary TextView, [1] the DynamicListEntity, [2] a label TextView,
 * [3] the praise ImageView, [4] a PopupWindow. PraiseAnimationListener reads views[3] and views[4]
 * through this object, so both classes depend on the same array layout.
 */
package cn.com.fh21.qlove.request;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.DynamicListResponse.DynamicListEntity;
import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;
import cn.com.fh21.qlove.bean.response.PraiseListEntity;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class DynamicPraiseListener implements Response.Listener {
    final RequestManager owner;
    final Object[] views;

    DynamicPraiseListener(final RequestManager owner,
            final Object[] views) {
        super();
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void onResponse(final Object input) {
        this.handlePraiseResponse((DynamicPraiseResponse) input);
    }

    public void handlePraiseResponse(final DynamicPraiseResponse response) {
        // All three conditions must hold; with a nonzero errno, a null praise list or a null
        // entity, no view is touched, but the response is still posted at the end.
        if ("0".equals(response.getErrno())
                && (response.getPraise() != null) && (this.views[1] != null)) {
            ((DynamicListEntity) this.views[1]).getPraise_list().clear();
            ((DynamicListEntity) this.views[1]).getPraise_list().addAll(
                    response.getPraise());
            // The summary has two forms. With zero or one praiser it is the nicknames joined by
            // commas. With two or more it is the first nickname, a fixed marker, the total count
            // and a fixed suffix; for 5 praisers, that is the first name followed by 5.
            final StringBuilder buffer = new StringBuilder();
            if (response.getPraise().size() < 2) {
                for (final PraiseListEntity entity : response.getPraise()) {
                    buffer.append(entity.getNickname() + ",");
                }
                // Removes the trailing comma; the guard covers an empty praise list, where nothing
                // was appended and deleteCharAt(-1) would throw.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                ((TextView) this.views[0]).setText(buffer.toString());
            } else {
                buffer.append(response.getPraise().get(0).getNickname());
                ((TextView) this.views[0]).setText(
                        buffer.toString()
                                + "等"
                                + response.getPraise().size()
                                + "人");
            }
            // Shows the summary row if it was hidden, since the success path always gives it text.
            if (((TextView) this.views[0]).getVisibility() == View.GONE) {
                ((TextView) this.views[0]).setVisibility(View.VISIBLE);
            }
            ((DynamicListEntity) this.views[1]).setPraise_num(response
                    .getPraise_num());
            ((DynamicListEntity) this.views[1]).setIsPraise("1");
            ((TextView) this.views[2]).setText("赞");

            // The reply count is compared as a string. Only exactly "0" gets bottom padding as
            // well; any other value gets a bottom padding of 0.
            if ("0".equals(((DynamicListEntity) this.views[1]).getReplay_num())) {
                ((TextView) this.views[0]).setPadding(
                        (int) this.owner.context.getResources().getDimension(
                                R.dimen.px_30),
                        (int) this.owner.context.getResources().getDimension(
                                R.dimen.px_10),
                        0,
                        (int) this.owner.context.getResources().getDimension(
                                R.dimen.px_10));
            } else {
                ((TextView) this.views[0]).setPadding(
                        (int) this.owner.context.getResources().getDimension(
                                R.dimen.px_30),
                        (int) this.owner.context.getResources()
                                .getDimension(R.dimen.px_10), 0, 0);
            }

            // 点赞动画
            final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f,
                    1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // The icon scales from 1.0 to 1.5 about its own centre over 300 ms.
            animation.setDuration(300);
            // The listener swaps the icon image when the animation starts and dismisses the popup
            // in views[4] when it ends.
            animation.setAnimationListener(new PraiseAnimationListener(this));
            ((ImageView) this.views[3]).startAnimation(animation);
        }
        // This post runs on both the success and failure paths.
        EventBus.getDefault().post(response);
    }
}
