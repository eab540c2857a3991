/*
 * Success listener that casts the response to Captchar and then discards it; a response of any
 * other type would fail the cast.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.base.bean.Captchar;

import com.android.volley.Response;

class CaptcharIgnoreListener implements Response.Listener {
    final RequestManager owner;


    CaptcharIgnoreListener(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        ignoreCaptchar((Captchar) response);
    }

    public void ignoreCaptchar(Captchar captchar) {
    }
}
