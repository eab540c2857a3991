/*
 * Drives the three tabs of a post's detail list from one expandable adapter. The shared tabMode
 * builder selects replies ("1"), praises ("0") or rewards (anything else), and every count, item
 * and view method reads it afresh on each call. Each tab shows one group row per entry, or a
 * single placeholder row when its list is empty, and only replies have child rows. Group rows come
 * from one layout that holds both a comment section and a like/reward section, switched by
 * visibility. Long presses on nested reply text open copy or copy-and-delete popups, and deletion
 * goes out through requestSender.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.DateUtils;
import cn.com.fh21.fhtools.util.ImageOptionsFactory;
import de.hdodenhof.circleimageview.CircleImageView;
import com.klinker.android.link_builder.LinkConsumableTextView;
import com.klinker.android.link_builder.LinkBuilder;
import com.klinker.android.link_builder.Link;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.PraiseListResponse;
import cn.com.fh21.qlove.bean.response.Reply;
import cn.com.fh21.qlove.bean.response.RewardResponse;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse;
import cn.com.fh21.qlove.request.RequestManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TrendsTabAdapter extends BaseExpandableListAdapter {
    /**
     * Scratch slot for the holder being bound in bindGroupView; it is overwritten on every call.
     */
    private TrendsDetailViewHolder holder;
    private List<TrendsDetailResponse.DynamicDetailEntity.ReplyData> replies;
    private List<PraiseListResponse.PraiseListEntity> praises;
    private List<RewardResponse.RewardList> rewards;

    /**
     * Kept by reference and read through toString on each call, so changing its contents elsewhere
     * switches the tab for every later call.
     */
    private StringBuilder tabMode;
    private Typeface typeface;
    Context context;
    /**
     * Set by showCopyDeleteMenu so ReplyDeleteListener can dismiss that menu; showCopyMenu keeps
     * its own local popup and leaves this field untouched.
     */
    PopupWindow popup;
    /**
     * While true, CommentLongClickListener shows no menu but still consumes the press.
     */
    boolean interactionLocked;
    /**
     * Raw anchor point read by CommentLongClickListener and passed on as the x and y the popup is
     * centred above.
     */
    int touchX;
    int touchY;
    /**
     * Used by ReplyDeleteListener to send the delete request.
     */
    RequestManager requestSender;


    public TrendsTabAdapter(Context context, List<TrendsDetailResponse.DynamicDetailEntity.ReplyData> replies,
                            List<PraiseListResponse.PraiseListEntity> praises, List<RewardResponse.RewardList> rewards,
                            StringBuilder tabMode, RequestManager requestSender) {

        this.context = context;
        this.replies = replies;
        this.praises = praises;
        this.rewards = rewards;
        this.tabMode = tabMode;
        this.requestSender = requestSender;
        // The font is loaded from assets once per adapter and applied to every text view.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fzltxh.ttf");
    }

    @Override
    public int getGroupCount() {


        // Each list yields one group per entry, or one placeholder group when empty; five praises
        // give 5 and no praises give 1.
        int groupCount = 1;

        if (tabMode.toString().equals("1")) {
            groupCount = replies.size() == 0 ? 1 : replies.size();
        } else if (tabMode.toString().equals("0")) {
            groupCount = praises.size() == 0 ? 1 : praises.size();
        } else {
            groupCount = rewards.size() == 0 ? 1 : rewards.size();
        }

        return groupCount;
    }

    @Override
    public int getChildrenCount(int i) {
        int childrenCount = 0;
        // Only the reply tab has children; praise and reward groups report zero, so the list asks
        // getChildView for reply rows only.
        if (tabMode.toString().equals("1")) {
            childrenCount = replies.size() == 0 ? 0 : replies.get(i).getReply().size();
        }
        return childrenCount;
    }

    @Override
    public Object getGroup(int i) {
        Object group = null;
        if (tabMode.toString().equals("1")) {
            // Null stands for the placeholder group of an empty list.
            group = replies.size() == 0 ? null : replies.get(i);
        } else if (tabMode.toString().equals("0")) {
            group = praises.size() == 0 ? null : praises.get(i);
        } else {
            group = rewards.size() == 0 ? null : rewards.get(i);
        }
        return group;
    }

    @Override
    public Object getChild(int i, int i2) {
        // Outside the reply tab there are no children, so null is returned.
        return tabMode.toString().equals("1") ? replies.get(i).getReply().get(i2) : null;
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
        // Ids are positions, so they do not stay stable when the lists change.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        return bindGroupView(i, b, view, viewGroup);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        View child = null;
        if (tabMode.toString().equals("1")) {
            final Reply reply = replies.get(groupPosition).getReply().get(childPosition);
            final String content = reply.getContent();
            String auid_name = reply.getAuid_name();
            final String auid = reply.getAuid();
            String touid_name = reply.getTouid_name();
            String touid = reply.getTouid();
            final String id = reply.getId();
            // A fresh row is inflated on every call; the passed view is not reused.
            child = View.inflate(context, R.layout.sub_comment_item, null);
            LinkConsumableTextView textView = (LinkConsumableTextView) child.findViewById(R.id.link_tv);
            textView.setTypeface(typeface);

            View divider = child.findViewById(R.id.sub_v);

            // Only the last nested reply draws its divider, which closes the comment block; with
            // four children only index 3 does.
            if (childPosition == replies.get(groupPosition).getReply().size() - 1) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // Text is "A回复B:content" when the target name is non-empty, else "A:content"; author
            // A, target B and content ok give A回复B:ok.
            textView.setText(!"".equals(touid_name) ? auid_name + "回复" + touid_name + ":" + reply.getContent() : auid_name + ":" + reply.getContent());

            // The touch listener goes on before the long-click listener, and the long-click
            // handler reads touchX and touchY to place its popup.
            attachTouchTracker(textView);
            // The author uid decides between the copy and copy-and-delete menus, and the reply id
            // tells the delete request which reply to remove.
            textView.setOnLongClickListener(new CommentLongClickListener(this, auid, content, id));

            // Both names become coloured links with their own click and long-click listeners, each
            // click listener bound to that user's uid.
            Link span2 = new Link(auid_name).setTextColor(Color.parseColor("#5a7ba8")).setHighlightAlpha(0.4f).setUnderlined(false).setBold(false)
                    .setOnLongClickListener(new EmptyLinkListener(this))
                    .setOnClickListener(new ProfileLinkListener(this, auid));
            Link span3 = new Link(touid_name).setTextColor(Color.parseColor("#5a7ba8")).setHighlightAlpha(0.4f).setUnderlined(false).setBold(false)
                    .setOnLongClickListener(new EmptyLinkTapListener(this))
                    .setOnClickListener(new ProfileLinkTapListener(this, touid));

            // Links are applied to the text set above, so setText has to run before build.
            LinkBuilder.on(textView).addLink(span2).addLink(span3).build();
        }

        return child;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        // Children are selectable so the list reports clicks on nested replies.
        return true;
    }


    /**
     * Holds the views of both sections of a group row, the comment section and the shared
     * like/reward section, looked up once per inflated row.
     */
    static class TrendsDetailViewHolder {
        RelativeLayout commentRootLayout;
        RelativeLayout likeRootLayout;
        //回复布局
        CircleImageView avatar;
        TextView nickName;
        TextView levelName;
        TextView timeText;
        TextView contentText;
        View divider;
        LinearLayout emptyLayout;
        TextView emptyText;
        RelativeLayout commentLayout;

        //like布局
        RelativeLayout zanLayout;
        CircleImageView likeAvatar;
        TextView likeNickName;
        TextView likeLevelName;
        TextView likeTimeText;
        View userDivider;
        LinearLayout likeEmptyLayout;
        TextView likeEmptyText;
        TextView rewardText;
        ImageView likeEmptyIcon;
    }

    private View bindGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        // With no view to recycle, the combined layout is inflated, every view is cached in a
        // holder and the font is set; otherwise the tagged holder is reused.
        if (view == null) {
            holder = new TrendsDetailViewHolder();
            view = View.inflate(context, R.layout.trends_detail_item, null);
            holder.avatar = (CircleImageView) view.findViewById(R.id.iv_answer_head);
            holder.nickName = (TextView) view.findViewById(R.id.nick_name);
            holder.levelName = (TextView) view.findViewById(R.id.tv_levelname);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            holder.contentText = (TextView) view.findViewById(R.id.comment_content_tv);
            holder.divider = view.findViewById(R.id.group_v);
            holder.emptyLayout = (LinearLayout) view.findViewById(R.id.no_content_ll);
            holder.emptyText = (TextView) view.findViewById(R.id.no_content_tv);
            holder.commentLayout = (RelativeLayout) view.findViewById(R.id.comment_rl);
            holder.commentRootLayout = (RelativeLayout) view.findViewById(R.id.comment_rootview);

            holder.likeRootLayout = (RelativeLayout) view.findViewById(R.id.like_rootview);
            holder.likeAvatar = (CircleImageView) view.findViewById(R.id.iv_answer_head_like);
            holder.likeNickName = (TextView) view.findViewById(R.id.nick_name_like);
            holder.likeLevelName = (TextView) view.findViewById(R.id.tv_levelname_like);
            holder.likeTimeText = (TextView) view.findViewById(R.id.tv_time_like);
            holder.likeEmptyText = (TextView) view.findViewById(R.id.no_content_tv_like);
            holder.rewardText = (TextView) view.findViewById(R.id.reward_tv);
            holder.likeEmptyIcon = (ImageView) view.findViewById(R.id.no_content_iv_like);
            holder.likeEmptyLayout = (LinearLayout) view.findViewById(R.id.no_content_ll_like);
            holder.zanLayout = (RelativeLayout) view.findViewById(R.id.zan_rl);
            holder.userDivider = view.findViewById(R.id.user_v);

            holder.likeNickName.setTypeface(typeface);
            holder.likeLevelName.setTypeface(typeface);
            holder.likeTimeText.setTypeface(typeface);
            holder.likeEmptyText.setTypeface(typeface);
            holder.nickName.setTypeface(typeface);
            holder.levelName.setTypeface(typeface);
            holder.timeText.setTypeface(typeface);
            holder.contentText.setTypeface(typeface);
            holder.emptyText.setTypeface(typeface);
            view.setTag(holder);
        } else {
            holder = (TrendsDetailViewHolder) view.getTag();

        }
        // Each branch sets the visibility of both root sections, since a recycled row may last
        // have been bound in another tab.
        if (tabMode.toString().equals("1")) {
            holder.commentRootLayout.setVisibility(View.VISIBLE);
            holder.likeRootLayout.setVisibility(View.GONE);

            // With no replies, the single placeholder row shows the comment prompt.
            if (replies.size() == 0) {
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.emptyText.setText("爱我就评论我，会送杏仁的哦！");
            } else {
                holder.emptyLayout.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.VISIBLE);
                TrendsDetailResponse.DynamicDetailEntity.ReplyData replyData = replies.get(i);
                final String auid = replyData.getAuid();
                DisplayImageOptions options = ImageOptionsFactory.createOptions(
                        R.mipmap.dtlb_tx, R.mipmap.dtlb_tx);
                ImageLoader.getInstance().displayImage(replyData.getAvatar(), holder.avatar, options);

                holder.nickName.setText(TextUtils.isEmpty(replyData.getAuid_name()) ? "默认用户" : replyData.getAuid_name());
                holder.levelName.setText(TextUtils.isEmpty(replyData.getLevelname()) ? "默认等级" : replyData.getLevelname());
                holder.timeText.setText(DateUtils.formatRelativeTime(replyData.getCtime()));
                final String content = replyData.getContent();
                final String id = replyData.getId();
                holder.contentText.setText(content);

                // The listener is replaced on each bind so a recycled row acts on the reply it now
                // shows.
                holder.avatar.setOnClickListener(new ProfileClickListener(this, auid));

                // Top-level comment text gets the same touch tracker as nested replies, but its
                // long press goes to TrendsLongClickListener.
                attachTouchTracker(holder.contentText);
                holder.contentText.setOnLongClickListener(new TrendsLongClickListener(this, auid, content, id));


                // The group divider shows only when there are no nested replies; otherwise the
                // last child draws it.
                if (replyData.getReply() != null && replyData.getReply().size() > 0) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // Praise and reward share the like section. They differ in the empty prompt and icon,
            // the level label, the reward amount and the time format.
            holder.commentRootLayout.setVisibility(View.GONE);
            holder.likeRootLayout.setVisibility(View.VISIBLE);

            if (tabMode.toString().equals("0")) {
                if (praises.size() == 0) {
                    holder.zanLayout.setVisibility(View.GONE);
                    holder.likeEmptyLayout.setVisibility(View.VISIBLE);
                    holder.likeEmptyText.setText("赞一下会送杏仁的哦！");
                    holder.likeEmptyIcon.setImageResource(R.mipmap.dtxx_zypl);
                } else {
                    holder.zanLayout.setVisibility(View.VISIBLE);
                    holder.likeEmptyLayout.setVisibility(View.GONE);
                    //打赏的布局
                    holder.rewardText.setVisibility(View.GONE);

                    PraiseListResponse.PraiseListEntity praiseListEntity = praises.get(i);
                    holder.likeNickName.setText(praiseListEntity.getNickname());

                    // The level is made visible again because a recycled row may come from the
                    // reward tab, which hides it; rewardText is hidden above for the same reason.
                    holder.likeLevelName.setVisibility(View.VISIBLE);
                    holder.likeLevelName.setText(praiseListEntity.getLevelname());

                    DisplayImageOptions options = ImageOptionsFactory.createOptions(
                            R.mipmap.dtlb_tx, R.mipmap.dtlb_tx);
                    ImageLoader.getInstance().displayImage(praiseListEntity.getAvatar(), holder.likeAvatar, options);
                    // Praise times are relative, while reward times use formatDateTimeSeconds.
                    holder.likeTimeText.setText(DateUtils.formatRelativeTime(praiseListEntity.getCtime()));
                    holder.userDivider.setVisibility(View.VISIBLE);
                }
            } else {
                if (rewards.size() == 0) {
                    holder.zanLayout.setVisibility(View.GONE);
                    holder.likeEmptyLayout.setVisibility(View.VISIBLE);
                    holder.likeEmptyText.setText("敢发，还怕没赏吗？");
                    holder.likeEmptyIcon.setImageResource(R.mipmap.xq_wds);
                } else {
                    holder.zanLayout.setVisibility(View.VISIBLE);
                    holder.likeEmptyLayout.setVisibility(View.GONE);

                    holder.rewardText.setVisibility(View.VISIBLE);
                    RewardResponse.RewardList rewardList = rewards.get(i);

                    holder.likeNickName.setText(rewardList.getNickname());

                    // Reward rows show no level.
                    holder.likeLevelName.setVisibility(View.GONE);

                    DisplayImageOptions options = ImageOptionsFactory.createOptions(
                            R.mipmap.dtlb_tx, R.mipmap.dtlb_tx);
                    ImageLoader.getInstance().displayImage(rewardList.getAvatar(), holder.likeAvatar, options);
                    holder.likeTimeText.setText(DateUtils.formatDateTimeSeconds(rewardList.getCtime()));
                    // The fee is shown as given with a ￥ prefix; a fee of 5 reads ￥5.
                    holder.rewardText.setText("￥" + rewardList.getFee());
                    holder.userDivider.setVisibility(View.VISIBLE);
                }
            }
        }

        return view;
    }

    /**
     * Turns the long-press menus on nested replies off or back on; the flag is read at the moment
     * of each press.
     */
    public void setInteractionLocked(boolean interactionLocked) {
        this.interactionLocked = interactionLocked;
    }

    /**
     * Installs a TouchPositionListener2 and replaces any touch listener the view had, since a view
     * holds only one.
     */
    public void attachTouchTracker(View subject) {
        subject.setOnTouchListener(new TouchPositionListener2(this));
    }

    /**
     * Shows a copy-and-delete popup centred on x and above y, and stores it in popup for
     * ReplyDeleteListener. Its size is estimated as 150 by 80 plus the arrow drawable, so a 20 by
     * 10 arrow gives width 170 and height 90, and a press at (500, 800) puts the corner at (415,
     * 710).
     */
    public void showCopyDeleteMenu(Context context, View view, String content, int x, int y, String id, String uid) {
        View copyDeleteView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.copy_del_layout, null);
        TextView copyText = (TextView) copyDeleteView.findViewById(R.id.copy_tv);
        TextView delete = (TextView) copyDeleteView.findViewById(R.id.del_tv);
        // -2 is WRAP_CONTENT for both width and height.
        popup = new PopupWindow(copyDeleteView, -2, -2);
        copyText.setOnClickListener(new CopyTextDismissListener(this, context, content));
        delete.setOnClickListener(new ReplyDeleteListener(this, context, id));

        Drawable arrow = context.getResources().getDrawable(R.drawable.pop_black);
        int height = 80 + arrow.getIntrinsicHeight();
        int width = 150 + arrow.getIntrinsicWidth();
        popup.setBackgroundDrawable(arrow);
        // Focusable and outside-touchable together let a tap outside the popup close it.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Gravity 0 means no gravity, so the point is the popup's top-left corner; width >> 1 is
        // half the estimated width.
        popup.showAtLocation(view, 0, x - (width >> 1), y - height);
    }

    /**
     * Uses the same placement as showCopyDeleteMenu with a narrower estimate of 50 plus the arrow
     * width. The popup stays local and is handed to CopyTextListener instead of being stored in
     * the field.
     */
    public void showCopyMenu(Context context, View view, final String content, int x, int y) {
        View copyView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.copy_layout, null);
        final PopupWindow popup = new PopupWindow(copyView, -2, -2);
        // The whole copy view is the click target.
        copyView.setOnClickListener(new CopyTextListener(this, context, content, popup));
        Drawable arrow = context.getResources().getDrawable(R.drawable.pop_black);
        popup.setBackgroundDrawable(arrow);
        int height = 80 + arrow.getIntrinsicHeight();
        int width = 50 + arrow.getIntrinsicWidth();
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(view, 0, x - (width >> 1), y - height);
    }

}
