/*
 * Requests the feedback-type list by building parameters from the activity's requestBuilder with
 * "1" and sending them as a FEEDBACKTYPE request. TestActivity's FeedBackType event handler opens
 * the report popup.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

import cn.com.fh21.qlove.request.RequestType;

import java.util.Map;

class FeedbackTypeClickListener implements View.OnClickListener {
    final TestActivity activity;

    FeedbackTypeClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = activity.requestBuilder.buildTypeParams("1");
        activity.apiRequester.performRequest(RequestType.FEEDBACKTYPE, map);
    }
}
