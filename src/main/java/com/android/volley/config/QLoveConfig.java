/*
 * Holds a mutable global flag; when true, uploads strip ".dev." from their URLs and JacksonRequest
 * does not log response bodies.
 */
package com.android.volley.config;

public class QLoveConfig {

    /**是否是线上环境 */
	public static boolean isOnLine = true;
	
}
