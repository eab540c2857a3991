/*
 * Feeds an expandable list of comments. Each group is one top-level reply with avatar, name,
 * level, relative time and text, and its children are the nested replies, each drawn as a single
 * line with linked names. When the reply list is empty, the adapter reports one group with no
 * children, and that row shows a prompt instead of a comment. Group rows reuse recycled views
 * through a tagged ReplyViewHolder, while child rows are inflated fresh.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.DateUtils;
import cn.com.fh21.fhtools.util.ImageOptionsFactory;
import de.hdodenhof.circleimageview.CircleImageView;
import com.klinker.android.link_builder.LinkConsumableTextView;
import com.klinker.android.link_builder.LinkBuilder;
import com.klinker.android.link_builder.Link;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.Reply;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReplyListAdapter extends BaseExpandableListAdapter {
    /**
     * Scratch slot for the holder of the row being bound in getGroupView; it is overwritten on
     * every call and carries nothing between calls.
     */
    private ReplyViewHolder currentHolder;
    private List<TrendsDetailResponse.DynamicDetailEntity.ReplyData> replies;
    private Typeface typeface;
    Context context;

    public ReplyListAdapter(Context context, List<TrendsDetailResponse.DynamicDetailEntity.ReplyData> replies) {
        this.context = context;
        this.replies = replies;
        // The font is loaded from assets once per adapter and applied to every text view, on group
        // holders and on each child row.
        typeface =Typeface.createFromAsset(context.getAssets(),"fzltxh.ttf");
    }

    @Override
    public int getGroupCount() {
        // An empty list still yields one group so the placeholder row is drawn; three replies give
        // 3.
        return replies.size() == 0 ? 1 : replies.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Zero for the placeholder keeps the list from asking for children of a group with no
        // backing entry.
        return replies.size() == 0 ? 0 : replies.get(i).getReply().size();
    }

    @Override
    public Object getGroup(int i) {
        return replies.size() == 0 ? null : replies.get(i);
    }

    @Override
    public Object getChild(int i, int i2) {
        return replies.size() == 0 ? null : replies.get(i).getReply().get(i2);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not stay stable when the list changes.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // With no view to recycle, the row is inflated, its views are looked up once and kept in a
        // tagged holder; a recycled view gets its holder back from the tag.
        if (view == null) {
            currentHolder = new ReplyViewHolder();

            view = View.inflate(context, R.layout.group_item, null);
            currentHolder.avatar = (CircleImageView) view.findViewById(R.id.iv_answer_head);
            currentHolder.nickName = (TextView) view.findViewById(R.id.nick_name);
            currentHolder.levelName = (TextView) view.findViewById(R.id.tv_levelname);
            currentHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
            currentHolder.contentText = (TextView) view.findViewById(R.id.comment_content_tv);
            currentHolder.divider = view.findViewById(R.id.group_v);
            currentHolder.emptyLayout = (LinearLayout) view.findViewById(R.id.no_content_ll);
            currentHolder.emptyText = (TextView) view.findViewById(R.id.no_content_tv);
            currentHolder.commentLayout = (RelativeLayout) view.findViewById(R.id.comment_rl);

            currentHolder.nickName.setTypeface(typeface);
            currentHolder.levelName.setTypeface(typeface);
            currentHolder.timeText.setTypeface(typeface);
            currentHolder.contentText.setTypeface(typeface);
            currentHolder.emptyText.setTypeface(typeface);
            view.setTag(currentHolder);
        } else {
            currentHolder = (ReplyViewHolder) view.getTag();

        }


        // Every bind sets the visibility of both the placeholder and the comment section, because
        // a recycled row may come from either state.
        if (replies.size() == 0) {
            currentHolder.emptyLayout.setVisibility(View.VISIBLE);
            currentHolder.commentLayout.setVisibility(View.GONE);
            currentHolder.emptyText.setText("爱我就评论我，会送杏仁的哦！");
        } else {
            currentHolder.emptyLayout.setVisibility(View.GONE);
            currentHolder.commentLayout.setVisibility(View.VISIBLE);
            TrendsDetailResponse.DynamicDetailEntity.ReplyData replyData = replies.get(i);
            final String auid = replyData.getAuid();

            DisplayImageOptions options = ImageOptionsFactory.createOptions(
                    R.mipmap.dtlb_tx, R.mipmap.dtlb_tx);
            ImageLoader.getInstance().displayImage(replyData.getAvatar(), currentHolder.avatar, options);
            //加载数据到页面
            currentHolder.nickName.setText(TextUtils.isEmpty(replyData.getAuid_name()) ? "默认用户" : replyData.getAuid_name());
            // An empty level name falls back to a fixed default label, as the nickname does above.
            currentHolder.levelName.setText(TextUtils.isEmpty(replyData.getLevelname()) ? "默认等级" : replyData.getLevelname());
            currentHolder.timeText.setText(DateUtils.formatRelativeTime(replyData.getCtime()));


            currentHolder.contentText.setText(replyData.getContent());

            // The avatar listener is replaced on each bind so a recycled row acts on the reply it
            // now shows.
            currentHolder.avatar.setOnClickListener(new HeaderProfileClickListener(this, auid));

            // The group divider shows only when there are no nested replies; otherwise the last
            // child draws it, so each comment block ends with one divider.
            if (replyData.getReply() != null && replyData.getReply().size() > 0) {
                currentHolder.divider.setVisibility(View.GONE);
            } else {
                currentHolder.divider.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        Reply reply = replies.get(groupPosition).getReply().get(childPosition);
        String auid_name = reply.getAuid_name();
        String auid = reply.getAuid();
        String touid_name = reply.getTouid_name();
        String touid = reply.getTouid();

        // Child rows are inflated anew on each call and the passed view is not used, so no holder
        // is kept for them.
        View child = View.inflate(context, R.layout.sub_comment_item, null);
        LinkConsumableTextView textView = (LinkConsumableTextView) child.findViewById(R.id.link_tv);
        textView.setTypeface(typeface);

        View divider = child.findViewById(R.id.sub_v);

        // Only the last nested reply of a group shows its divider; with three children only index
        // 2 does.
        if (childPosition == replies.get(groupPosition).getReply().size() - 1) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        // Text is "A回复B:content" when the target name is non-empty and "A:content" otherwise;
        // author A, target B and content hi give A回复B:hi.
        textView.setText(!"".equals(touid_name) ? auid_name + "回复" + touid_name + ":" + reply.getContent() : auid_name + ":" + reply.getContent());
        // Author and target names each become a link in the same colour, with a click listener
        // bound to that user's uid and a long-click listener of their own.
        Link span2 = new Link(auid_name).setTextColor(Color.parseColor("#5a7ba8")).setHighlightAlpha(0.4f).setUnderlined(false).setBold(false)
                .setOnLongClickListener(new HeaderEmptyLinkListener(this))
                .setOnClickListener(new HeaderProfileLinkListener(this, auid));
        Link span3 = new Link(touid_name).setTextColor(Color.parseColor("#5a7ba8")).setHighlightAlpha(0.4f).setUnderlined(false).setBold(false)
                .setOnLongClickListener(new HeaderEmptyTapListener(this))
                .setOnClickListener(new HeaderProfileTapListener(this, touid));

        // Links are applied to the text already set on the view, so setText must run before build.
        LinkBuilder.on(textView).addLink(span2).addLink(span3).build();

        return child;

    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        // Children are selectable so the list reports clicks on nested replies.
        return true;
    }

   /**
    * Caches a group row's views so recycled rows skip findViewById.
    */
   static class ReplyViewHolder {
        RelativeLayout commentLayout;
        CircleImageView avatar;
        TextView nickName;
        TextView levelName;
        TextView timeText;
        TextView contentText;
        View divider;
        LinearLayout emptyLayout;
        TextView emptyText;
    }

}
