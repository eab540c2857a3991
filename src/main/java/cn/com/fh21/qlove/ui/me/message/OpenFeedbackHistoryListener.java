/*
 * Click listener that opens HistoryFeedBackActivity from the adapter's context, with no extras.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.feedback.HistoryFeedBackActivity;

/**
 * 进入问题反馈历史
 * <p/>
 */
class OpenFeedbackHistoryListener implements View.OnClickListener {

    final MessageDetailAdapter outer;

    OpenFeedbackHistoryListener(MessageDetailAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(outer.context, HistoryFeedBackActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is set, so this start needs the adapter's context to be an
        // Activity.
        outer.context.startActivity(intent);

    }
}
