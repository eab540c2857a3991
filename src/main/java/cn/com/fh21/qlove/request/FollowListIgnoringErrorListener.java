/*
 * Swallows Volley errors, so a failed request posts no event and subscribers receive neither a
 * result nor an error for it.
 */
package cn.com.fh21.qlove.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowListIgnoringErrorListener implements Response.ErrorListener
{
    final RequestManager owner;

    FollowListIgnoringErrorListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // errors are deliberately ignored
    }
}
