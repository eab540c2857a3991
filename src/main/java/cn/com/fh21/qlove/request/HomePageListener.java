/*
 * Casts a Volley success result to HomePage and publishes it on the default EventBus for
 * subscribers to that type.
 */
package cn.com.fh21.qlove.request;

import cn.com.fh21.qlove.bean.response.HomePage;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

class HomePageListener implements Response.Listener
{
    final RequestManager owner;

    HomePageListener(RequestManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        // Any other result type makes this cast throw ClassCastException.
        postResponse((HomePage) response);
    }

    public void postResponse(HomePage response)
    {
        EventBus.getDefault().post(response);
    }
}
