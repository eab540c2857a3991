/*
 * Volley error type that FeiHuaErrorListener recognizes by class; it can carry the NetworkResponse
 * or nothing.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 网络没错，但返回error_num错误
 * 
 */
public class HttpOkErrorNoError extends VolleyError {

	public HttpOkErrorNoError(NetworkResponse response) {
		super(response);
	}

	public HttpOkErrorNoError() {
		super();
	}
	
	

}
