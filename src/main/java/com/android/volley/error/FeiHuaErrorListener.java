/*
 * Maps a Volley error to a user-facing Chinese message by its class, stores it in the public
 * errmsg field and logs it under the tag "Volley". errmsg always holds the message for the latest
 * error only.
 */
package com.android.volley.error;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class FeiHuaErrorListener implements Response.ErrorListener {

	public String errmsg = "";

	public FeiHuaErrorListener() {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The instanceof tests run top to bottom, so an error that subclasses an earlier type gets
		// that earlier message. Anything unmatched gets the generic failure text.
		if (error instanceof NetworkError) {
			errmsg = "网络错误";
		} else if (error instanceof ServerError) {
			errmsg = "服务器繁忙，请稍候再试";
		} else if (error instanceof AuthFailureError) {
			errmsg = "获取权限失败";
		} else if (error instanceof ParseError) {
			errmsg = "格式化错误";
		} else if (error instanceof TimeoutError) {
			errmsg = "网络超时";
		} else if (error instanceof HttpOkErrorNoError) {
			errmsg = "网络返回200时的error_num";
		} else {
			errmsg = "发送失败，未知错误";
		}
		Log.d("Volley", errmsg);
	}

}
