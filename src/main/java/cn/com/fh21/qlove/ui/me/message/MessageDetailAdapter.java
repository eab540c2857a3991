package cn.com.fh21.qlove.ui.me.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.DateUtils;
import cn.com.fh21.fhtools.util.ImageOptionsFactory;
import cn.com.fh21.fhtools.util.Prefs;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.qlove.ui.me.message.chooseimage.RoundImageView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.MessageDetialResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists one conversation in four row layouts, chosen by whether touid is the stored uid and
 * whether content is empty. Binding a row also lowers the stored MsgNum count.
 */
public class MessageDetailAdapter extends BaseAdapter {

    final Context context;
    private final List<MessageDetialResponse.DataEntity> messages;
    private com.lidroid.xutils.HttpUtils bitmapUtils;
    private com.lidroid.xutils.d.d requestParams;
    private String lastCtime;
    final String nickname, uid;
    int touchX, touchY;
    private PopupWindow popupWindow;
    private View rootView;

    public MessageDetailAdapter(Context context, List<MessageDetialResponse.DataEntity> messages, String uid, String nickname) {
        this.context = context;
        this.messages = messages;
        this.uid = uid;
        this.nickname = nickname;
        if (bitmapUtils == null) {
            bitmapUtils = new com.lidroid.xutils.HttpUtils();
        }
        if (requestParams == null) {
            requestParams = new com.lidroid.xutils.d.d();
            requestParams.c("saltkey", "");
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Dismisses the copy popup so it never stays over rows whose data just changed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Must equal the number of distinct types from getItemViewType (0 to 3). Recycling relies on
     * it to hand each row a view inflated from the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Rows ignore list item clicks; the avatar, content and picture use their own listeners.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * A touid other than the stored uid gives 0 or 1, the stored uid gives 2 or 3, and empty
     * content marks a picture row. The four cases cover every non-null touid, and touid must not
     * be null.
     */
    @Override
    public int getItemViewType(int i) {
        if (!messages.get(i).getTouid().equals(Prefs.getString(context, "uid", "")) && !TextUtils.isEmpty(messages.get(i).getContent())) {
            return 0;//回答word
        } else if (!messages.get(i).getTouid().equals(Prefs.getString(context, "uid", "")) && TextUtils.isEmpty(messages.get(i).getContent())) {
            return 1;//回答pic
        } else if (messages.get(i).getTouid().equals(Prefs.getString(context, "uid", "")) && TextUtils.isEmpty(messages.get(i).getContent())) {
            return 2;//您的提问pic
        } else if (messages.get(i).getTouid().equals(Prefs.getString(context, "uid", "")) && !TextUtils.isEmpty(messages.get(i).getContent())) {
            return 3;//您的提问word
        } else {
            return -1;
        }
    }

    /**
     * The branches mirror getItemViewType. Each holder cast relies on the recycled view coming
     * from the same type.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final String touid = messages.get(i).getTouid();
        final String content = messages.get(i).getContent();
        final String ctime = messages.get(i).getCtime();
        int readNum = messages.get(i).getReadNum();
        String third_id = messages.get(i).getThird_id();
        String third_url = messages.get(i).getThird_url();
        String type = messages.get(i).getType();
        // lastCtime holds the previous row's ctime. Row 0 leaves it unchanged, but the time checks
        // read it only when i != 0.
        if (i != 0) {
            lastCtime = messages.get(i - 1).getCtime();
        }
        String default_avatar = messages.get(i).getDefault_avatar();
        final String pic = messages.get(i).getPic();
        final String thumburl = messages.get(i).getThumburl();
        if (!touid.equals(Prefs.getString(context, "uid", "")) && !TextUtils.isEmpty(content)) {
            final AnswerWordHolder holder;
            if (view == null) {
                //回答word
                holder = new AnswerWordHolder();
                view = View.inflate(context, R.layout.item_message_detial_answer_word1, null);
                holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
                holder.reloadView = (ImageView) view.findViewById(R.id.iv_reload);
                holder.timeView = (TextView) view.findViewById(R.id.tv_message_time);
                holder.contentView = (TextView) view.findViewById(R.id.tv_content);
                holder.contentLayout = (RelativeLayout) view.findViewById(R.id.ll_content);
                view.setTag(holder);
            } else {
                holder = (AnswerWordHolder) view.getTag();
            }

            //设置时间显示
            if (!TextUtils.isEmpty(ctime) && i == 0) {
                // Row 0 always shows its time. A later row shows it only when its ctime exceeds
                // the previous one by more than 60: 1000 then 1061 shows, 1000 then 1060 hides.
                // Both values must parse as long, and an empty ctime leaves the recycled
                // visibility as it was.
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) <= 60)) {
                holder.timeView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) > 60)) {
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            }
            if (!TextUtils.isEmpty(content)) {
                holder.contentView.setText(content);
            }

            holder.avatarView.setOnClickListener(new OpenProfileClickListener(this));

            // Attached before the long-click listener so the press position is recorded before a
            // copy popup is placed.
            holder.contentLayout.setOnTouchListener(new TouchPositionListener(this));

            holder.contentLayout.setOnLongClickListener(new LongClickMenuListener(this, content));

            if (!TextUtils.isEmpty(default_avatar)) {
                DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.user_tx,
                        R.mipmap.user_tx);
                ImageLoader.getInstance().displayImage(default_avatar, holder.avatarView, options);
            }
            //设置消息已读
            int msgNum = Prefs.getInt(context, "MsgNum", 0);
            // Each bind subtracts this row's readNum from the stored count, skipping the write if
            // the result would be negative. With 5 and 2 it stores 3; with 1 and 2 it stores
            // nothing. This runs every time the row is bound.
            if ((msgNum - readNum) >= 0) {
                Prefs.putInt(context, "MsgNum", (msgNum - readNum));
            }
        } else if (!touid.equals(Prefs.getString(context, "uid", "")) && TextUtils
                .isEmpty(content)) {
            //回答pic
            final AnswerPicHolder holder;
            if (view == null) {
                holder = new AnswerPicHolder();
                view = View.inflate(context, R.layout.item_message_detial_answer_pic, null);
                holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
                holder.reloadView = (ImageView) view.findViewById(R.id.iv_reload);
                holder.timeView = (TextView) view.findViewById(R.id.tv_message_time);
                holder.pictureView = (RoundImageView) view.findViewById(R.id.iv_upload_pic);
                view.setTag(holder);
            } else {
                holder = (AnswerPicHolder) view.getTag();
            }

            //设置时间显示
            if (!TextUtils.isEmpty(ctime) && i == 0) {
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) <= 60)) {
                holder.timeView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) > 60)) {
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            }
            holder.avatarView.setOnClickListener(new OpenSelfProfileListener(this));
            if (!TextUtils.isEmpty(default_avatar)) {
                DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.user_tx,
                        R.mipmap.user_tx);
                ImageLoader.getInstance().displayImage(default_avatar, holder.avatarView, options);
            }

            holder.pictureView.setTag(thumburl);
            // Sets the placeholder first so a recycled view does not show the previous row's
            // picture while loading.
            holder.pictureView.setImageResource(R.mipmap.ic_launcher);
            if (thumburl != null) {
                // The tag was set to thumburl just above, so this check passes whenever thumburl
                // is non-null.
                if (holder.pictureView.getTag().equals(thumburl)) {
                    DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.xxxq_mrt,
                            R.mipmap.xxxq_mrt);
                    ImageLoader.getInstance().displayImage(thumburl, holder.pictureView, options);
                    holder.pictureView.setOnClickListener(new PicPreviewClickListener(this, pic, thumburl));
                }
            }
            //设置消息已读
            int msgNum = Prefs.getInt(context, "MsgNum", 0);
            if ((msgNum - readNum) >= 0) {
                Prefs.putInt(context, "MsgNum", (msgNum - readNum));
            }
        } else if (touid.equals(Prefs.getString(context, "uid", "")) && !TextUtils.isEmpty(content)) {
            //您的提问word
            final AskWordHolder holder;
            if (view == null) {
                holder = new AskWordHolder();
                view = View.inflate(context, R.layout.item_message_detial_ask_word, null);
                holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
                holder.timeView = (TextView) view.findViewById(R.id.tv_message_time);
                holder.contentView = (TextView) view.findViewById(R.id.tv_content);
                holder.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
                view.setTag(holder);
            } else {
                holder = (AskWordHolder) view.getTag();
            }
            //带跳转的消息在内容后附加“查看”入口
            if (!TextUtils.isEmpty(third_url)) {
                // Checked in order: third_url, then a third_id other than "0" with type "1", then
                // type "5", then type "4". When third_url is empty, third_id and type must be
                // non-null.
                holder.contentView.setText(Html.fromHtml(content + "<br>" +
                        "<font color=#1ba6e9>查看--></font>"));
                holder.contentView.setOnClickListener(new OpenWebPageListener(this, third_url));
            } else if (!third_id.equals("0") && type.equals("1")) {
                holder.contentView.setText(Html.fromHtml(content + "<br>" +
                        "<font color=#1ba6e9>查看--></font>"));
                holder.contentView.setOnClickListener(new OpenTrendsDetailListener(this, third_id));
            } else if (type.equals("5")) {
                holder.contentView.setText(Html.fromHtml(content + "<br>" +
                        "<font color=#1ba6e9>查看--></font>"));
                holder.contentView.setOnClickListener(new OpenFeedbackHistoryListener(this));
            } else if (type.equals("4")) {
                holder.contentView.setText(Html.fromHtml(content + "<br>" +
                        "<font color=#1ba6e9>查看余额--></font>"));
                holder.contentView.setOnClickListener(new OpenWalletListener(this));
            } else {
                // Only plain rows get the touch recorder, the long-press copy and the avatar
                // profile click.
                holder.contentView.setText(content);
                // The recorder and LongClickMenuListener2 share one layout, so the press position
                // is stored before the long press reads it.
                holder.contentLayout.setOnTouchListener(new TouchPositionListener2(this));

                holder.avatarView.setOnClickListener(new OpenAvatarProfileListener(this, default_avatar));

                holder.contentLayout.setOnLongClickListener(new LongClickMenuListener2(this, content));
            }
            //设置时间显示
            if (!TextUtils.isEmpty(ctime) && i == 0) {
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) <= 60)) {
                holder.timeView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) > 60)) {
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            }
            if (!TextUtils.isEmpty(default_avatar)) {
                DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.user_tx,
                        R.mipmap.user_tx);
                ImageLoader.getInstance().displayImage(default_avatar, holder.avatarView, options);
            }
            //设置消息已读
            int msgNum = Prefs.getInt(context, "MsgNum", 0);
            if ((msgNum - readNum) >= 0) {
                Prefs.putInt(context, "MsgNum", (msgNum - readNum));
            }
        } else if (touid.equals(Prefs.getString(context, "uid", "")) && TextUtils.isEmpty(content)) {
            //您的提问pic
            final AskPicHolder holder;
            if (view == null) {
                holder = new AskPicHolder();
                view = View.inflate(context, R.layout.item_message_detial_ask_pic, null);
                // In this layout reloadView is bound to iv_head and gets the avatar image and
                // profile click.
                holder.reloadView = (CircleImageView) view.findViewById(R.id.iv_head);
                holder.timeView = (TextView) view.findViewById(R.id.tv_message_time);
                holder.pictureView = (RoundImageView) view.findViewById(R.id.iv_upload_pic);
                view.setTag(holder);
            } else {
                holder = (AskPicHolder) view.getTag();
            }
            //设置时间显示
            if (!TextUtils.isEmpty(ctime) && i == 0) {
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) <= 60)) {
                holder.timeView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(ctime) && !TextUtils.isEmpty(lastCtime) && i != 0 && (Long.valueOf(ctime) - Long.valueOf(lastCtime) > 60)) {
                holder.timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(ctime);
                holder.timeView.setText(time);
            }
            holder.reloadView.setOnClickListener(new OpenProfileListener(this, default_avatar));

            if (!TextUtils.isEmpty(default_avatar)) {
                DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.user_tx,
                        R.mipmap.user_tx);
                ImageLoader.getInstance().displayImage(default_avatar, holder.reloadView, options);
            }

            holder.pictureView.setTag(thumburl);
            holder.pictureView.setImageResource(R.mipmap.ic_launcher);
            if (!TextUtils.isEmpty(thumburl)) {
                if (holder.pictureView.getTag().equals(thumburl)) {
                    DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.xxxq_mrt,
                            R.mipmap.xxxq_mrt);
                    ImageLoader.getInstance().displayImage(thumburl, holder.pictureView, options);
                    holder.pictureView.setOnClickListener(new SinglePicPreviewListener(this, pic, thumburl));
                }
            }
            //设置消息已读
            int msgNum = Prefs.getInt(context, "MsgNum", 0);
            if ((msgNum - readNum) >= 0) {
                Prefs.putInt(context, "MsgNum", (msgNum - readNum));
            }
        }
        return view;
    }

    //回答word
    static class AnswerWordHolder {
        /**
         * Holders cache the child views of one layout and are only valid for rows of the matching
         * type.
         */
        CircleImageView avatarView;
        ImageView reloadView;
        TextView timeView;
        TextView contentView;
        RelativeLayout contentLayout;
    }

    //回答pic
    static class AnswerPicHolder {
        CircleImageView avatarView;
        ImageView reloadView;
        TextView timeView;
        RoundImageView pictureView;
    }

    //您的提问word
    static class AskWordHolder {
        CircleImageView avatarView;
        TextView timeView;
        TextView contentView;
        RelativeLayout contentLayout;
    }

    //您的提问pic
    static class AskPicHolder {
        ImageView reloadView;
        TextView timeView;
        RoundImageView pictureView;
    }
}
