/*
 * Takes a Volley success result, casts it to DeleteMessageResponse and posts it on the default
 * EventBus to subscribers for that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.DeleteMessageResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class DeleteMessageListener implements Response.Listener
{
    final RequestManager owner;

    DeleteMessageListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // The cast throws ClassCastException if the request delivers any other type.
        postResponse((DeleteMessageResponse) response);
    }

    public void postResponse(DeleteMessageResponse response)
    {
        EventBus.getDefault().post(response);
    }
}
