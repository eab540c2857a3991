/*
 * Casts the response to Captchar and posts only its errno string on the default EventBus, so
 * subscribers receive a String rather than the response object.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.base.bean.Captchar;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class CaptcharListener implements Response.Listener {
    final RequestManager owner;


    CaptcharListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        deliverCaptchar((Captchar) response);
    }

    public void deliverCaptchar(Captchar captchar) {
        // Subscribers can tell outcomes apart only by this code, since no other field of the
        // Captchar is passed on.
        String message = captchar.getErrno();
        EventBus.getDefault().post(message);
    }
}
