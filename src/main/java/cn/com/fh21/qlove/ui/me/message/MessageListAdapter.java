package cn.com.fh21.qlove.ui.me.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.ImageOptionsFactory;
import cn.com.fh21.fhtools.util.Prefs;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.MessageListResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Binds conversation rows. items is kept by reference, so changes to the caller's list appear
 * after notifyDataSetChanged.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<MessageListResponse.DataEntity> items;

    public MessageListAdapter(Context context, List<MessageListResponse.DataEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the position, not a message id.
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Child views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_messagelist, null);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.redPoint = (ImageView) convertView.findViewById(R.id.iv_red_point);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar is requested only for a non-empty URL.
        if (!TextUtils.isEmpty(items.get(position).getDefault_avatar())) {

            DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.user_tx,
                    R.mipmap.user_tx);
            ImageLoader
                    .getInstance().displayImage(items.get(position).getDefault_avatar(),
                            viewHolder.headImage, options);

        }

        // 只有对方发来的未读消息才显示红点
        if (!items.get(position).getUid().equals(Prefs.getString(context, "uid", ""))
                && items.get(position).getIs_read().equals("0")) {
            viewHolder.redPoint.setVisibility(View.VISIBLE);
        } else {

            viewHolder.redPoint.setVisibility(View.GONE);
        }

        // show_uid "66666" always gets the fixed name, even when a nickname exists. An empty
        // nickname also falls back to that name.
        if (!TextUtils.isEmpty(items.get(position).getNickname())
                && !items.get(position).getShow_uid().equals("66666")) {

            viewHolder.nameText.setText(items.get(position).getNickname());
        } else {
            viewHolder.nameText.setText("杏趣");
        }
        // Empty content shows the picture placeholder text.
        if (!TextUtils.isEmpty(items.get(position).getContent())) {
            viewHolder.contentText.setText(items.get(position).getContent());
        } else {
            viewHolder.contentText.setText("[图片]");
        }
        if (!TextUtils.isEmpty(items.get(position).getShow_time())) {
            viewHolder.timeText.setText(items.get(position).getShow_time());
        } else {
            // The text is cleared explicitly so a recycled row does not keep an old time.
            viewHolder.timeText.setText("");
        }

        // The same "66666" show_uid gets a fixed label. Other rows show "LV " plus the level, e.g.
        // level 3 gives "LV 3".
        if (items.get(position).getShow_uid().equals("66666")) {
            viewHolder.levelText.setText("小助手");
        } else {
            viewHolder.levelText.setText("LV " + items.get(position).getLevel());
        }

        return convertView;
    }

    /**
     * Row views cached in the convertView tag.
     */
    static class ViewHolder {

        CircleImageView headImage;
        TextView nameText;
        TextView contentText;
        TextView levelText;
        TextView timeText;
        ImageView redPoint;
    }
}
