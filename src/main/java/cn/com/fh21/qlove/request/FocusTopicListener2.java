/*
 * Handles a topic follow request: on success it sets the topic entity's follow flag from the
 * request parameters and refreshes the adapter, and on failure it posts the response on EventBus.
 * views[0] is the TopicListAdapter and views[1] is the TopicListEntity.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.FocusTopicResponse;
import cn.com.fh21.qlove.bean.response.TopicListResponse.TopicListEntity;
import cn.com.fh21.qlove.ui.trends.list.adapter.TopicListAdapter;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import java.util.Map;

class FocusTopicListener2 implements Response.Listener {
    final RequestManager owner;
    final Map params;
    final Object[] views;

    FocusTopicListener2(final RequestManager owner, final Map params,
            final Object[] views) {
        super();
        this.owner = owner;
        this.params = params;
        this.views = views;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleFocusTopicResponse((FocusTopicResponse) input);
    }

    public void handleFocusTopicResponse(final FocusTopicResponse response) {
        if ("0".equals(response.getErrno())) {
            // The new state comes from the request's "status" parameter, not from the response.
            // "1" sets the flag to "1"; any other value, or a missing one, sets "0".
            if ("1".equals(this.params.get("status"))) {
                ((TopicListEntity) this.views[1]).setIsFollow("1");
            } else {
                ((TopicListEntity) this.views[1]).setIsFollow("0");
            }
            ((TopicListAdapter) this.views[0]).notifyDataSetChanged();
        } else {
            EventBus.getDefault().post(response);
        }
    }
}
