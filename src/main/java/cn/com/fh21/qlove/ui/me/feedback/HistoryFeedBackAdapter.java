/*
 * Binds each feedback entry to a row showing the user's text, a formatted time and either the
 * reply or a waiting panel. The list is held by reference, so changes made by the owning screen
 * appear after notifyDataSetChanged. Rows are recycled through a ViewHolder stored in the view's
 * tag.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.DateUtils;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.HistoryFeedBackResponse;

import java.util.List;

public class HistoryFeedBackAdapter extends BaseAdapter {

    /**
     * Not copied: the owning screen clears and refills this same list.
     */
    private final List<HistoryFeedBackResponse.FeedbackEntity> feedbacks;
    private final Context context;

    public HistoryFeedBackAdapter(Context context, List<HistoryFeedBackResponse.FeedbackEntity> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String replay = feedbacks.get(position).getReplay();
        String content = feedbacks.get(position).getContent();
        String time = feedbacks.get(position).getTime();
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_history_feedback, null);
            viewHolder.askText = (TextView) convertView.findViewById(R.id.tv_ask_text);
            viewHolder.replayText = (TextView) convertView.findViewById(R.id.tv_replay_text);
            viewHolder.askHead = (ImageView) convertView.findViewById(R.id.iv_ask_head);
            viewHolder.replayHead = (ImageView) convertView.findViewById(R.id.iv_replay_head);
            viewHolder.waitReplayLayout = (LinearLayout) convertView.findViewById(R.id.ll_wait_replay);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_feedback_time);
            viewHolder.replayLayout = (RelativeLayout) convertView.findViewById(R.id.rl_replay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.askText.setText(content);
        String dateStr = DateUtils.formatDate(time);
        viewHolder.timeText.setText(dateStr);
        // Both panels' visibility is set in each branch because a recycled row may carry the other
        // state. An empty or null reply shows the waiting panel.
        if(TextUtils.isEmpty(replay)){
            viewHolder.replayLayout.setVisibility(View.GONE);
            viewHolder.waitReplayLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.replayLayout.setVisibility(View.VISIBLE);
            viewHolder.waitReplayLayout.setVisibility(View.GONE);
            viewHolder.replayText.setText(replay);
        }
        return convertView;
    }


    /**
     * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    static class ViewHolder {
        TextView askText;
        TextView replayText;
        TextView timeText;
        ImageView askHead;
        ImageView replayHead;
        RelativeLayout replayLayout;
        LinearLayout waitReplayLayout;
    }
}
