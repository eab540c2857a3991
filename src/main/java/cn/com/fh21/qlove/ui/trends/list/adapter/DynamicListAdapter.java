/*
 * Binds a feed of user posts and knowledge entries (DynamicListResponse) to list rows, and owns
 * the shared comment-input panel that lies outside the list. getView reads each DynamicListEntity
 * and sets up the author line, text, picture grid, praise names, up to three replies and one-time
 * guide hints. It also attaches listener objects that call back into this adapter through its
 * package-visible fields. Those callbacks include sendPraise, sendReply, showMorePopup and
 * showCommentInput/hideCommentInput, and they send requests through the hosting activity's request
 * manager. setResponse must be called before any rows appear, because getCount reports zero while
 * the response is null.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.DateUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.ScreenUtils;
import cn.com.fh21.qlove.ui.me.message.chooseimage.NoScrollGridView;
import com.klinker.android.link_builder.LinkBuilder;
import com.klinker.android.link_builder.Link;
import com.rey.material.widget.EditText;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.bean.response.DynamicListResponse.DynamicListEntity;
import cn.com.fh21.qlove.bean.response.PraiseListEntity;
import cn.com.fh21.qlove.pay.RewardDialog;
import cn.com.fh21.qlove.request.RequestManager;
import cn.com.fh21.qlove.request.RequestType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识类、动态类
 */
public class DynamicListAdapter extends BaseAdapter {

    /**
     * Package-visible so that listener classes in this package can build dialogs and read Prefs
     * with it.
     */
    Context context;
    private LayoutInflater inflater;

    private DynamicListResponse response;
    /**
     * Reused for every praise-name string instead of allocating one per row.
     */
    private StringBuilder praiseBuilder;

    private CommentPanelListener listener;
    private ImageLoader imageLoader;
    /**
     * The same placeholder is used for an empty URI, a failed load and while loading. RGB_565 and
     * in-sample scaling keep avatar bitmaps small.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
            .showImageForEmptyUri(R.mipmap.dtlb_tx).showImageOnFail(R.mipmap.dtlb_tx)
            .showImageOnLoading(R.mipmap.dtlb_tx).build();

    /**
     * Guide hints appear only after setGuideEnabled(true). The Shown flags and positions pin each
     * hint to the first row that claims it, so scrolling does not repeat it on other rows.
     */
    private boolean guideEnabled = false;
    private boolean dyGuideShown = false;
    private boolean tipGuideShown = false;
    private int tipGuidePosition = -1;
    private int dyGuidePosition = -1;

    /**
     * Created lazily by showMorePopup and then reused for every later call.
     */
    PopupWindow morePopup;
    RewardDialog rewardDialog;
    TextView praiseTextView;
    TextView replyTextView;
    ImageView praiseIconView;
    View popupView;
    LinearLayout popupContainer;
    RelativeLayout praiseLayout;
    RelativeLayout replyLayout;
    RelativeLayout rewardLayout;

    public void setListener(CommentPanelListener listener) {
        this.listener = listener;
    }

    public void setResponse(DynamicListResponse response) {
        this.response = response;
    }

    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
    }

    // 评论区
    RequestBuilder requestBuilder;
    /**
     * Taken from the hosting BaseActivity and shared by every request this adapter and its
     * listeners send.
     */
    RequestManager dataService;
    RelativeLayout commentLayout;
    LinearLayout commentContainer;
    EditText commentInput;
    private TextView sendButton;
    DynamicListAdapter adapterSelf;

    /**
     * The context must be a BaseActivity, or the cast below throws ClassCastException.
     * commentLayout must contain et_input_comment and iv_send_comment, because those views are
     * looked up once here and reused for every row.
     */
    public DynamicListAdapter(Context context, RelativeLayout commentLayout, LinearLayout commentContainer, ImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        praiseBuilder = new StringBuilder();
        this.requestBuilder = new RequestBuilder(this.context);
        this.dataService = ((BaseActivity) this.context).dataManager;

        this.commentLayout = commentLayout;
        this.commentContainer = commentContainer;

        commentInput = (EditText) this.commentLayout.findViewById(R.id.et_input_comment);
        sendButton = (TextView) this.commentLayout.findViewById(R.id.iv_send_comment);

        this.adapterSelf = this;
        this.imageLoader = imageLoader;
    }

    /**
     * Leaves commentContainer null, which is why showCommentInput and hideCommentInput check it
     * before use.
     */
    public DynamicListAdapter(Context context, RelativeLayout commentLayout, ImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        praiseBuilder = new StringBuilder();

        this.requestBuilder = new RequestBuilder(this.context);
        this.dataService = ((BaseActivity) this.context).dataManager;
        this.commentLayout = commentLayout;
        commentInput = (EditText) this.commentLayout.findViewById(R.id.et_input_comment);
        sendButton = (TextView) this.commentLayout.findViewById(R.id.iv_send_comment);
        adapterSelf = this;

        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // Null before setResponse is called, so the list shows no rows instead of throwing.
        if (response == null) return 0;
        return response.getDynamicList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, since entities are not exposed through getItem.
        return position;
    }

    /**
     * Recycled rows keep their listeners and visibilities, so every branch below sets both sides
     * of each visibility and replaces each listener. Otherwise a reused row would show state from
     * the entry it last displayed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the layout's root layout parameters are not applied at
            // inflation.
            convertView = inflater.inflate(R.layout.item_dynamiclist, null, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.levelView = (TextView) convertView.findViewById(R.id.tv_level);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_answer_head);

            holder.picGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_content);
            holder.commentContainer = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.fromView = (TextView) convertView.findViewById(R.id.tv_from);
            holder.topicView = (TextView) convertView.findViewById(R.id.tv_topic);

            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment);
            holder.praiseView = (TextView) convertView.findViewById(R.id.tv_zanDetail);
            holder.moreCommentView = (TextView) convertView.findViewById(R.id.tv_morecomment);
            holder.dyContainer = (RelativeLayout) convertView.findViewById(R.id.rl_dy_container);

            holder.picNumView = (TextView) convertView.findViewById(R.id.tv_picNum);
            holder.allTextView = (TextView) convertView.findViewById(R.id.tv_all);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.picContainer = (RelativeLayout) convertView.findViewById(R.id.gv_container);

            holder.dyGuideView = (TextView) convertView.findViewById(R.id.tv_guide_dylist);
            holder.tipGuideView = (TextView) convertView.findViewById(R.id.tv_guide_for_tip);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Assumes response is set, which holds because getCount returns 0 when it is not.
        final DynamicListEntity item = response.getDynamicList().get(position);

        final GridView picGrid = holder.picGrid;
        final TextView zanList = holder.praiseView;
        final RelativeLayout commentLayout = holder.commentLayout;
        final RelativeLayout dyContainer = holder.dyContainer;
        final String dynamicId = item.getId();
        final String uid = item.getUid();
        final String type = item.getType();
        final LinearLayout commentContainer = holder.commentContainer;
        final TextView moreCommentView = holder.moreCommentView;
        final TextView allTextView = holder.allTextView;
        final TextView praiseView = holder.praiseView;

        final TextView dyGuideView = holder.dyGuideView;
        final TextView tipGuideView = holder.tipGuideView;

        // The tip hint wins over the list hint. For example, with both prefs true, the first bound
        // row (position 0) claims the tip hint and tipGuidePosition becomes 0. The next non-"2"
        // row then claims the list hint. Rows after that get neither, and a rebind of row 0 shows
        // the tip again because its position matches.
        if ("2".equals(item.getFrom()) || !guideEnabled) {
            dyGuideView.setVisibility(View.GONE);
            tipGuideView.setVisibility(View.GONE);
        } else if (Prefs.get(context, "needDyGuideForTip", true)
                && (!tipGuideShown || position == tipGuidePosition)) {
            tipGuidePosition = position;
            tipGuideView.setVisibility(View.VISIBLE);
            dyGuideView.setVisibility(View.GONE);
            tipGuideView.setOnClickListener(new TipDismissListener(this, tipGuideView));
            tipGuideShown = true;
        } else if (Prefs.get(context, "needDyGuide", true)
                && (!dyGuideShown || position == dyGuidePosition)) {
            dyGuidePosition = position;
            dyGuideView.setVisibility(View.VISIBLE);
            tipGuideView.setVisibility(View.GONE);
            dyGuideView.setOnClickListener(new GuideDismissListener(this, dyGuideView));
            dyGuideShown = true;
        } else {
            dyGuideView.setVisibility(View.GONE);
            tipGuideView.setVisibility(View.GONE);
        }

        // Cleared first so a recycled row does not keep the previous entry's topic text or click
        // target.
        holder.topicView.setText("");
        holder.topicView.setOnClickListener(null);
        if (item.getTopic_list() != null) {
            // For from "0" or "1", the first topic's name is shown. For any other value, the topic
            // text stays blank.
            if ("0".equals(item.getFrom())) {
                holder.fromView.setText("来自");
                if (item.getTopic_list().size() > 0) {
                    holder.topicView.setText(item.getTopic_list().get(0).getName());
                }
            } else if ("1".equals(item.getFrom())) {
                holder.fromView.setText("来自关注");
                if (item.getTopic_list().size() > 0) {
                    holder.topicView.setText(item.getTopic_list().get(0).getName());
                }
            } else {
                holder.fromView.setText("来自知识");
                if (item.getTopic_list().size() > 0) {
                    holder.topicView.setText("");
                }
            }

            /**
             * topic的点击事件
             */
            holder.topicView.setOnClickListener(new TopicClickListener(this, item));
        }

        // From "2" marks a knowledge entry. It hides the praise/comment trigger and routes clicks
        // on the body, name and avatar to the knowledge listeners instead of the post-detail and
        // user-profile ones.
        if ("2".equals(item.getFrom())) {
            commentLayout.setVisibility(View.GONE);


            // 跳转（知识）
            dyContainer.setOnClickListener(new KnowledgeDismissClickListener(this, item));
            holder.nameView.setOnClickListener(new KnowledgeClickListener(this, item));
            holder.avatarView.setOnClickListener(new KnowledgeViewClickListener(this, item));
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            /**
             * dyContainer的点击事件
             */
            dyContainer.setOnClickListener(new TrendsDetailClickListener(this, item));
            holder.nameView.setOnClickListener(new UserProfileClickListener(this, uid, item));
            holder.avatarView.setOnClickListener(new AvatarClickListener(this, uid, item));
        }

        holder.nameView.setText(item.getNickname());
        // Text longer than 50 characters also shows allTextView. For example, 51 characters shows
        // it and exactly 50 does not. getContent must not be null here.
        if (item.getContent().length() <= 0) {
            holder.contentView.setVisibility(View.GONE);
            allTextView.setVisibility(View.GONE);
        } else if (item.getContent().length() > 50) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.getContent());
            allTextView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.getContent());
            allTextView.setVisibility(View.GONE);
        }

        // Padding set in bindReplies is set again below for rows that have praises, so the later
        // setPadding decides the final value.
        bindReplies(holder.praiseView, commentContainer, item);

        // The delete control is shown only when the entry's uid equals the uid stored in Prefs,
        // that is, on the viewer's own posts.
        if (item.getUid().equals(Prefs.get(context, "uid", ""))) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.timeView.setText(DateUtils.formatRelativeTime(item.getCtime()));
        holder.levelView.setText(item.getLevel());
        imageLoader.displayImage(item.getAvatar(), holder.avatarView, avatarOptions);

        if (item.getPic().size() > 0) {
            holder.picContainer.setVisibility(View.VISIBLE);
            // A new image adapter is created for each bind, so the grid never shows pictures left
            // over from a recycled row.
            DynamicImageAdapter imageAdapter = new DynamicImageAdapter(context, this.imageLoader);
            ViewGroup.LayoutParams params = holder.picContainer.getLayoutParams();
            // Sizes are proportions of a 720-unit reference width. On a 1080-pixel-wide screen, a
            // single landscape picture gets 1080*400/720 = 600 wide and 1080*300/720 = 450 high.
            // Portrait swaps these, and square uses 600 by 600. Width and height must be decimal
            // integer strings, or Integer.valueOf throws NumberFormatException.
            if (item.getPic().size() == 1) {
                int width = Integer.valueOf(item.getPic().get(0).getWidth());
                int height = Integer.valueOf(item.getPic().get(0).getHeight());
                if (width > height) {
                    params.height = ScreenUtils.getScreenWidth((Activity) context) * 300 / 720;
                    params.width = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
                } else if (width < height) {
                    params.height = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
                    params.width = ScreenUtils.getScreenWidth((Activity) context) * 300 / 720;
                } else {
                    params.height = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
                    params.width = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
                }
                picGrid.setNumColumns(1);
                holder.picNumView.setVisibility(View.GONE);
            } else if (item.getPic().size() == 2) {
                params.width = ScreenUtils.getScreenWidth((Activity) context) * 440 / 720;
                params.height = ScreenUtils.getScreenWidth((Activity) context) * 220 / 720;
                picGrid.setNumColumns(2);
                holder.picNumView.setVisibility(View.GONE);
            } else {
                params.width = ScreenUtils.getScreenWidth((Activity) context) * 530 / 720;
                params.height = ScreenUtils.getScreenWidth((Activity) context) * 170 / 720;
                picGrid.setNumColumns(3);
                holder.picNumView.setVisibility(View.VISIBLE);
                holder.picNumView.setText("共" + item.getPic().size() + "张");
            }
            holder.picContainer.setLayoutParams(params);
            imageAdapter.setPictures(item.getPic());
            picGrid.setAdapter(imageAdapter);

        } else {
            holder.picContainer.setVisibility(View.GONE);
            holder.picNumView.setVisibility(View.GONE);
        }

        // Praise and reply counts are compared as strings. Only the exact text "0" counts as zero,
        // and any other value shows the praise line.
        if ("0".equals(item.getPraise_num())) {
            holder.praiseView.setVisibility(View.GONE);
        } else {
            holder.praiseView.setVisibility(View.VISIBLE);
            holder.praiseView.setText(getPraiseNames(position));
            if ("0".equals(item.getReplay_num())) {
                // The bottom padding is kept only when there are no replies under the praise line.
                // Top and bottom scale from screen height over 720, while left scales from width.
                // For example, a 1280-pixel-high screen gives 1280*10/720 = 17.
                holder.praiseView.setPadding(ScreenUtils.getScreenWidth((Activity) context) * 30 / 720,
                        ScreenUtils.getScreenHeight((Activity) context) * 10 / 720,
                        0,
                        ScreenUtils.getScreenHeight((Activity) context) * 10 / 720);
            } else {
                holder.praiseView.setPadding(ScreenUtils.getScreenWidth((Activity) context) * 30 / 720,
                        ScreenUtils.getScreenHeight((Activity) context) * 10 / 720,
                        0,
                        0);
            }
        }

        // The more-comments link appears only above three replies, matching the three reply rows
        // bindReplies adds. The reply count must parse as an integer.
        if (Integer.valueOf(item.getReplay_num()) > 3) {
            moreCommentView.setVisibility(View.VISIBLE);
        } else {
            moreCommentView.setVisibility(View.GONE);
        }

        /**
         * 点赞
         */
        commentLayout.setOnClickListener(new PraiseMenuClickListener(this, item, commentLayout, position, uid, dynamicId, commentContainer, moreCommentView, zanList, type, praiseView));

        return convertView;
    }

    /**
     * Reads the entry again by position from the response. A null praise list yields an empty
     * string.
     */
    private String getPraiseNames(int position) {
        String names = "";
        if (response.getDynamicList().get(position).getPraise_list() == null) {
            names = "";
        } else {
            // With fewer than two praisers, every nickname is joined with commas and the trailing
            // comma is removed. For example, one praiser named A gives "A".
            praiseBuilder.setLength(0);
            if (response.getDynamicList().get(position).getPraise_list().size() < 2) {
                for (PraiseListEntity item : response.getDynamicList().get(position).getPraise_list()) {
                    praiseBuilder.append(item.getNickname() + ",");
                }
                if (praiseBuilder.length() > 0)
                    praiseBuilder.deleteCharAt(praiseBuilder.length() - 1);

                names = praiseBuilder.toString();
            } else {
                // With two or more praisers, only the first nickname is shown, followed by the
                // total praise count taken from praise_num rather than from the list size.
                praiseBuilder.append(response.getDynamicList().get(position).getPraise_list().get(0).getNickname());
                names = praiseBuilder.toString() + "等"
                        + response.getDynamicList().get(position).getPraise_num() + "人";
            }
        }
        return names;
    }

    /**
     * Caches each row's child views in the row's tag, so findViewById runs only when a row is
     * first inflated.
     */
    static class ViewHolder {

        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView levelView;
        ImageView avatarView;

        NoScrollGridView picGrid;
        LinearLayout commentContainer;
        TextView fromView;
        TextView topicView;
        RelativeLayout commentLayout;
        RelativeLayout dyContainer;
        TextView praiseView;

        TextView moreCommentView;

        RelativeLayout picContainer;
        TextView picNumView;
        TextView allTextView;
        ImageView deleteButton;
        TextView dyGuideView, tipGuideView;
    }

    /**
     * Sends a praise request. The row's views and popup are passed as extra arguments that travel
     * with the request.
     */
    final void sendPraise(String uid, String dynamicId, String type,
                          TextView zanList, DynamicListEntity item, TextView moreCommentView,
                          ImageView praiseView, PopupWindow window) {
        dataService.performRequestWithArgs(RequestType.DYNAMICPRAISE,
                requestBuilder.buildDynamicListParams(uid, dynamicId, type),
                zanList, item, moreCommentView, praiseView, window);
    }

    /**
     * Reads the reply text from the shared comment input at send time, so it sends whatever is
     * typed when the send button fires. The trailing "1" is a fixed argument to the parameter
     * builder.
     */
    void sendReply(String uid, String dynamicId, final String from, final String topic,
                           final String type, final ViewGroup viewContainer, final TextView replyNumView,
                           final DynamicListAdapter adapter, final DynamicListEntity item, final boolean isMoreShow,
                           final TextView praiseView, final TextView moreCommentView) {

        dataService.performRequestWithArgs(RequestType.DYNAMICREPLY,
                requestBuilder.buildInsertReplyParams(uid,
                        commentInput.getText().toString(), dynamicId, topic, type, "1"),
                viewContainer,
                replyNumView, adapter, item, isMoreShow, praiseView, moreCommentView);

    }

    final void showMorePopup(Context context, View avatarView, View morePanel, ViewGroup commentPopContainer) {
        // Scales X from 0 to 1 with the pivot at the right edge and the top, so the panel appears
        // to unfold leftward over 200 ms.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(0, 1, 1, 1,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        mScaleAnimation.setDuration(200);
        commentPopContainer.startAnimation(mScaleAnimation);

        // The popup is built once. A non-null background drawable together with focusable lets a
        // back press or a touch dismiss it.
        if (morePopup == null) {
            morePopup = new PopupWindow(context);
            morePopup.setFocusable(true);
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            morePopup.setTouchable(true);
            morePopup.setOutsideTouchable(false);
        }
        // The content is replaced on every call, so the one popup can serve whichever row opened
        // it.
        morePopup.setContentView(morePanel);
        morePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative dimension offsets place the popup to the left of the anchor and above its
        // bottom edge.
        int xoff = -(int) context.getResources().getDimension(R.dimen.px_490);
        int yoff = -(int) context.getResources().getDimension(R.dimen.px_60);
        morePopup.showAsDropDown(avatarView, xoff, yoff);
    }

    public void showCommentInput(int position, String uid, String dynamicId, String from, String topic,
                                 String type, ViewGroup viewContainer, TextView replyNumView,
                                 DynamicListEntity item, boolean isMoreShow, TextView praiseView, TextView moreCommentView) {
        // Clears old text and focuses the shared input before showing it, then notifies the
        // listener with the row position, which must have been set with setListener.
        commentInput.requestFocus();
        commentInput.setText("");
        if (commentContainer != null) commentContainer.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        listener.onCommentOpen(position, commentLayout);

        // Rebinds the send button on every open, so a submit always targets the most recently
        // opened entry.
        sendButton.setOnClickListener(new CommentSubmitListener(this, uid, dynamicId, from, topic, type, viewContainer, replyNumView,
                item, isMoreShow, praiseView, moreCommentView));
    }

    public void hideCommentInput() {
        // Notifies the listener before hiding. The optional container gets a ShowGuideRunnable
        // posted 150 ms later.
        listener.onCommentClose(commentLayout);
        commentLayout.setVisibility(View.GONE);
        if (commentContainer != null) commentContainer.postDelayed(new ShowGuideRunnable(this), 150);
    }

    /**
     * Rebuilds the reply rows from scratch each time, so it can be called both from getView and
     * after a new reply without leaving duplicates.
     */
    public void bindReplies(TextView praiseView, ViewGroup commentView, DynamicListEntity item) {
        if ("0".equals(item.getPraise_num())) {
            praiseView.setPadding(ScreenUtils.getScreenWidth((Activity) context) * 30 / 720,
                    ScreenUtils.getScreenHeight((Activity) context) * 10 / 720,
                    0,
                    ScreenUtils.getScreenHeight((Activity) context) * 10 / 720);
        } else {
            praiseView.setPadding(ScreenUtils.getScreenWidth((Activity) context) * 30 / 720,
                    ScreenUtils.getScreenHeight((Activity) context) * 10 / 720,
                    0,
                    0);
        }

        commentView.removeAllViews();
        // At most three reply rows are added. For example, a list of five replies shows indices 0
        // to 2. The whole container is hidden when replay_num is "0", even if the list has
        // entries.
        if (item.getReplay_list().size() > 3) {
            for (int i = 0; 3 > i; i++) {
                addReplyView(commentView, item, i);
            }
        } else {
            for (int i = 0; i < item.getReplay_list().size(); i++) {
                addReplyView(commentView, item, i);
            }
        }
        if ("0".equals(item.getReplay_num())) {
            commentView.setVisibility(View.GONE);
        } else {
            commentView.setVisibility(View.VISIBLE);
        }
    }

    // 添加一个评论项
    private void addReplyView(ViewGroup commentView, DynamicListEntity item, int i) {
        // 回复item
        View replyView = View.inflate(context, R.layout.item_comment, null);

        final TextView textView = (TextView) replyView.findViewById(R.id.tv_name);
        String auid_name = item.getReplay_list().get(i).getAuid_name();
        String touid_name = item.getReplay_list().get(i).getTouid_name();
        String auid = item.getReplay_list().get(i).getAuid();
        String touid = item.getReplay_list().get(i).getTouid();

        // Both names become colored links, but only the author's name has a click handler. With an
        // empty reply-to name, the line becomes author, separator and content.
        List<Link> spanList = new ArrayList<>();
        Link auidNameSpan = new Link(auid_name).setTextColor(Color.parseColor("#5a7ba8")).setHighlightAlpha(0.4f).setUnderlined(false)
                .setOnClickListener(new UserLinkClickListener(this, auid, item));

        Link touidNameSpan = new Link(touid_name).setTextColor(Color.parseColor("#5a7ba8")).setHighlightAlpha(0.4f).setUnderlined(false);

        spanList.add(auidNameSpan);
        spanList.add(touidNameSpan);

        String l = "";
        if (TextUtils.isEmpty(item.getReplay_list().get(i).getTouid_name())) {
            l = item.getReplay_list().get(i).getAuid_name() + " ：" + item.getReplay_list().get(i).getContent().trim();
        } else {
            l = item.getReplay_list().get(i).getAuid_name() + "回复" + item.getReplay_list().get(i).getTouid_name() + " ：" + item.getReplay_list().get(i).getContent().trim();
        }
        // Lines over 38 characters are cut to 35 plus "...", so the result is exactly 38. For
        // example, a 50-character line becomes 38 characters.
        if (l.length() > 38) {
            l = l.substring(0, 35) + "...";
        }
        textView.setText(l);

        // Links are applied after the final text is set, so a name cut off by the truncation above
        // is not linked.
        LinkBuilder.on(textView)
                .addLinks(spanList)
                .build();

        commentView.addView(replyView);
    }

    /**
     * Implemented by the host to react when the shared comment panel opens or closes.
     * onCommentOpen receives the list position of the row.
     */
    public interface CommentPanelListener {
        void onCommentOpen(int position, View commentPanel);

        void onCommentClose(View commentPanel);
    }

}
