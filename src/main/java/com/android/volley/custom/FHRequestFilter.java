/*
 * Request filter that cancels every request it is shown and reports no match, so a caller acting
 * on matches does nothing further.
 */
package com.android.volley.custom;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class FHRequestFilter implements RequestQueue.RequestFilter {

	@Override
	public boolean apply(Request<?> request) {
		request.cancel();
		return false;
	}

}
