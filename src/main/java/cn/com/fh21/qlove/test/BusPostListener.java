/*
 * Posts a MessageBean with fixed text to the default EventBus on each click, so any subscriber
 * registered for that type receives it.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

import de.greenrobot.event.EventBus;

class BusPostListener implements View.OnClickListener {
    final TestActivity activity;

    BusPostListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MessageBean msg = new MessageBean("TestBusBean btn clicked");
        EventBus.getDefault().post(msg);
    }
}
