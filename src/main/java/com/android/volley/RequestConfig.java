/*
 * Holds request constants: the timeout in seconds and the charset used to decode a response whose
 * headers name none.
 */
package com.android.volley;

public class RequestConfig {
	
	public static final int TIME_OUT = 20;
	
	public static final String PROTOCOL_CHARSET = "utf-8";

}
