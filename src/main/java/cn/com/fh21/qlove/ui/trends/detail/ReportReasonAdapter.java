/*
 * Adapts report reasons for an adapter view, placing a grey prompt row ahead of them so each
 * reason sits one position later than in its list.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.FeedBackType;

import java.util.List;

public class ReportReasonAdapter extends BaseAdapter {

    private List<FeedBackType.FeedbackTypeEntity> reasons;
    private Context context;
    /**
     * Reassigned on every getView call, so it is only valid during that call.
     */
    private ReasonHolder holder;

    public ReportReasonAdapter(Context context, List<FeedBackType.FeedbackTypeEntity> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        // One extra row for the prompt: 3 reasons give a count of 4.
        return reasons.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Row 0 has no item; row i maps to reasons.get(i - 1), so row 2 gives reasons.get(1).
        return i == 0 ? null : reasons.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ReasonHolder();
            view = View.inflate(context, R.layout.report_item, null);
            holder.label = (TextView) view.findViewById(R.id.tv_item);
            holder.divider = view.findViewById(R.id.v);
            view.setTag(holder);
        } else {
            holder = (ReasonHolder) view.getTag();
        }
        // Both branches set text, colour and divider visibility, because a recycled view may come
        // from the other kind of row.
        if (i == 0) {
            holder.label.setText("请选择举报理由");
            holder.label.setTextColor(Color.parseColor("#dddddd"));
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.label.setText(reasons.get(i - 1).getName());
            holder.label.setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }
    class ReasonHolder {
        TextView label;
        View divider;
    }
}
