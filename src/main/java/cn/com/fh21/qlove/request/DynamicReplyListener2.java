/*
 * Applies a successful reply response to one list item in place; on a null response or a nonzero
 * errno it posts the response on EventBus instead, and successes are never posted. The views array
 * is positional: [0] the reply LinearLayout, [1] a label TextView, [2] the DynamicListAdapter, [3]
 * the DynamicListEntity, [4] a Boolean flag, [5] a TextView toggled by reply count, [6] a TextView
 * passed to bindReplies.
 */
package cn.com.fh21.qlove.request;

import android.view.View;
import android.widget.LinearLayout;

import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.bean.response.DynamicListResponse.DynamicListEntity;
import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;
import cn.com.fh21.qlove.ui.trends.list.adapter.DynamicListAdapter;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class DynamicReplyListener2 implements Response.Listener {
    final RequestManager owner;
    final Object[] views;

    DynamicReplyListener2(final RequestManager owner,
            final Object[] views) {
        super();
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleReplyResponse((DynamicReplyResponse) input);
    }

    public void handleReplyResponse(final DynamicReplyResponse response) {
        if (response != null && "0".equals(response.getErrno())) {
            if (response.getReply() != null) {
                ((DynamicListEntity) this.views[3]).getReplay_list().clear();
                ((DynamicListEntity) this.views[3]).getReplay_list().addAll(
                        response.getReply());
                // Integer.valueOf throws on a null or non-numeric count. With a count of 4 the
                // TextView in views[5] is shown; with 3 it is hidden.
                if (Integer.valueOf(response.getReplay_num()) > 3) {
                    ((TextView) this.views[5]).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) this.views[5]).setVisibility(View.GONE);
                }
                // The entity's reply list and count are updated before bindReplies, so the adapter
                // rebuilds the layout from the new data.
                final LinearLayout layout = (LinearLayout) this.views[0];
                ((DynamicListEntity) this.views[3]).setReplay_num(response
                        .getReplay_num());
                ((DynamicListAdapter) this.views[2]).bindReplies(
                        (TextView) this.views[6], layout,
                        (DynamicListEntity) this.views[3]);
            }
            // Unboxing throws if views[4] is null. This step runs even when the reply list was
            // null.
            if ((Boolean) this.views[4]) {
                ((TextView) this.views[1]).setText("评论");
            }
        } else {
            EventBus.getDefault().post(response);
        }
    }
}
