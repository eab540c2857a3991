package com.android.volley;

import java.net.URLEncoder;
import java.util.Map;

public class ParamUtil {
	
	public static String paramsSplicling(String url, Map<String, String> params ){
		String strParmas = "?";
		if( null != params ){
			int size = params.size();
			int num = 0;
			for( String key : params.keySet() ){
				num++;
				strParmas += key + "=";
				strParmas += URLEncoder.encode("" + params.get(key));
				if ( num < size )
					strParmas += "&";
			}
		}
		
		// A null or empty map leaves strParmas as the lone "?", so the URL comes back unchanged.
		if( strParmas.length() > 1 ){
			url += strParmas;
		}
		return url;
	}

}
