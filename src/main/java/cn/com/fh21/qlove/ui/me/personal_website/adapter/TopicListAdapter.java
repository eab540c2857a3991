/*
 * Adapter for a topic list where each row can be toggled in or out of a shared list of selected
 * topic ids. getView fills in the picture, name and introduction, marks the checkbox from
 * selectedIds, and binds two listeners that both add or remove the row's id and update the
 * checkbox. getSelectedIds hands back the same list those listeners change.
 */
package cn.com.fh21.qlove.ui.me.personal_website.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.TopicListResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context context;
    List<TopicListResponse.TopicListEntity> topics;
    /**
     * This list is held by reference and changed in place by both click listeners, so the caller's
     * list and getSelectedIds see the current selection.
     */
    List<String> selectedIds;

    public TopicListAdapter(Context context, List<TopicListResponse.TopicListEntity> topics, List<String> selectedIds) {
        this.context = context;
        this.topics = topics;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.concerend_topic_item, null);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_topichead);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_topiccontent);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_topictitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkBox.setSelected(false);
        ImageLoader.getInstance().displayImage(topics.get(position).getPic(), holder.headImage);
        holder.titleText.setText(topics.get(position).getName());
        holder.contentText.setText(topics.get(position).getIntroduction());
        String contentId = topics.get(position).getId();
        // Selection is looked up by topic id with a linear contains, so a recycled row shows the
        // state of its new topic.
        boolean isSelected = selectedIds.contains(contentId);
        holder.checkBox.setSelected(isSelected);

        bindItemClicks(convertView, holder.checkBox, position);

        return convertView;
    }

    /**
     * Both the whole row and the checkbox get listeners that hold the current position and this
     * row's checkbox. They are replaced on every bind, so a recycled row acts on its new topic.
     */
    private void bindItemClicks(View itemView, ImageView checkBox, int position) {
        itemView.setOnClickListener(new TopicToggleListener(this, position, checkBox));
        checkBox.setOnClickListener(new TopicSelectListener(this, position, checkBox));
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    static class ViewHolder {
        ImageView checkBox;
        ImageView headImage;
        TextView titleText;
        TextView contentText;
    }
}
