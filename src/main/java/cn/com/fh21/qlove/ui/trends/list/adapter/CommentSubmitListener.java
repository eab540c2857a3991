/*
 * Checks the shared comment input when send is tapped and, if the text passes, hands the reply
 * data captured at construction to adapter.sendReply, then closes the input. All fields are final,
 * so each target post or reply needs its own listener; only the typed text is read from the
 * adapter at click time.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;

class CommentSubmitListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final String uid;
    final String id;
    final String fromType;
    final String topicId;
    final String replyUid;
    final ViewGroup parent;
    final TextView textView;
    final DynamicListResponse.DynamicListEntity entity;
    final boolean isReply;
    final TextView primaryText;
    final TextView secondaryText;

    CommentSubmitListener(DynamicListAdapter dynamicListAdapter, String uid, String id, String fromType, String topicId, String replyUid, ViewGroup parent,
                          TextView tv, DynamicListResponse.DynamicListEntity dynamicListEntity, boolean isReply, TextView primaryText, TextView secondaryText) {
        this.uid = uid;
        this.id = id;
        this.fromType = fromType;
        this.topicId = topicId;
        this.replyUid = replyUid;
        this.parent = parent;
        this.textView = tv;
        this.entity = dynamicListEntity;
        this.isReply = isReply;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        adapter = dynamicListAdapter;
    }

    @Override
    public void onClick(View v) {
        // The emptiness check uses the trimmed text, so input made only of spaces shows the
        // saywhat toast and nothing is sent.
        if (TextUtils.isEmpty(adapter.commentInput.getText().toString().trim())) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.saywhat), Toast.LENGTH_SHORT).show();
        } else if (adapter.commentInput.getText().toString().length() > 100) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.lengh100), Toast.LENGTH_SHORT).show();
        } else {
            adapter.sendReply(this.uid, this.id, this.fromType, this.topicId, this.replyUid, parent, textView, adapter.adapterSelf, entity, isReply, primaryText, secondaryText);
            // Runs only after sendReply has been called; both toast paths leave the input open so
            // the text can be edited.
            adapter.hideCommentInput();
        }
    }
}
