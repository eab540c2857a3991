/*
 * Volley error callback for a picture send. It counts the failure in requestRetryCount and shows
 * the failed-send toast.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.widget.Toast;

import cn.com.fh21.qlove.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PicSendErrorListener implements Response.ErrorListener {

    final MessageDetailActivity outer;

    PicSendErrorListener(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        outer.requestRetryCount++;
        // Uses the same string resource as MessageDetailHandler's upload failures, so every failed
        // send looks the same to the user.
        Toast.makeText(outer, R.string.pic_send_fial, Toast.LENGTH_SHORT).show();

    }
}
