/*
 * Handles the submit button. With network available it hands over to submitFeedback, which
 * validates the text; otherwise it shows a fixed toast and sends nothing.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;

class SubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    SubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable(activity)){
            activity.submitFeedback();
        }else{
            Toast.makeText(activity,"想吃杏儿，有网才能剥哦",Toast.LENGTH_SHORT).show();
        }
    }
}
