/*
 * Click listener that calls the list activity's handleBack, so the view it is set on acts as a
 * back control.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.view.View;

class MessageListClickListener implements View.OnClickListener {

    final MessageListActivity outer;

    MessageListClickListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onClick(View v) {
        outer.handleBack();
    }
}
