/*
 * List adapter for the topic chooser: each row shows a topic's picture, name and introduction.
 * Rows are recycled with a ViewHolder kept in the view's tag. Each bind attaches a
 * TopicItemClickListener for that row's position, which returns the chosen topic to
 * ChangeTopicActivity. ChangeTopicActivity swaps the topics field and calls notifyDataSetChanged
 * to show a new list.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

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

public class TopicAdapter extends BaseAdapter {

    Context context;

    List<TopicListResponse.TopicListEntity> topics;

    /**
     * Reassigned on every getView call; it only holds the row currently being bound.
     */
    private ViewHolder holder;

    static class ViewHolder {
        ImageView icon;

        TextView title;

        TextView content;


    }

    public TopicAdapter(Context context, List<TopicListResponse.TopicListEntity> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        // The list must not be null; ChangeTopicActivity only creates the adapter with a non-null
        // list.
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
        // A recycled row already has its holder in the tag, so the view lookups run only once per
        // inflated row.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.change_topic_item,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_topichead);
            holder.content = (TextView) convertView.findViewById(R.id.tv_topiccontent);
            holder.title = (TextView)convertView.findViewById(R.id.tv_topictitle);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // All fields are rebound each time because a recycled row may still show another topic.
        ImageLoader.getInstance().displayImage(topics.get(position).getPic(), holder.icon);
        holder.title.setText(topics.get(position).getName());
        holder.content.setText(topics.get(position).getIntroduction());
        // A new listener replaces the old one, since a recycled row now stands for a different
        // position.
        bindClickListener(convertView, position);
        return convertView;
    }

    private void bindClickListener(View v, int position) {
        v.setOnClickListener(new TopicItemClickListener(this, position));
    }
}
