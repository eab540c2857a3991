/*
 * Handles the reply to a delete request: on success it posts a DynamicDeleteEntity built from the
 * first value the caller supplied, and otherwise it posts the raw response on the default
 * EventBus.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.DynamicDeleteEntity;
import cn.com.fh21.qlove.bean.response.DynamicDeleteResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class DynamicDeleteListener implements Response.Listener {
    final RequestManager owner;
    final Object[] values;

    DynamicDeleteListener(final RequestManager owner, final Object[] values) {
        super();
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onResponse(final Object input) {
        this.handleDynamicDeleteResponse((DynamicDeleteResponse) input);
    }

    public void handleDynamicDeleteResponse(final DynamicDeleteResponse response) {
        // Errno "0" is the only success case, and only then is values[0] read; it must be a String
        // or the cast throws.
        if ("0".equals(response.getErrno())) {
            EventBus.getDefault().post(new DynamicDeleteEntity((String) this.values[0]));
        } else {
            EventBus.getDefault().post(response);
        }
    }
}
