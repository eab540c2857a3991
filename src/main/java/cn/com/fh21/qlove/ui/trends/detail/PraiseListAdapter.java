/*
 * Feeds an expandable list with one group row per user who liked a post and no child rows, falling
 * back to a single empty-state row when the list is empty. Every row is inflated from one layout
 * holding both a user block and an empty block, and getGroupView chooses which is visible. A
 * custom typeface is loaded once from assets and applied to the text views of each newly inflated
 * row. The list is stored by reference, so entries the caller adds appear after the list is
 * refreshed.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.DateUtils;
import cn.com.fh21.fhtools.util.ImageOptionsFactory;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.PraiseListResponse;
import cn.com.fh21.qlove.ui.me.personal_website.PersonalWebsiteActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PraiseListAdapter extends BaseExpandableListAdapter {
    private List<PraiseListResponse.PraiseListEntity> praiseList;
    /**
     * Reassigned on every getGroupView call, so it only refers to the row being bound during that
     * call.
     */
    private PraiseHolder holder;
    private Context context;
    private Typeface typeface;

    public PraiseListAdapter(Context context, List<PraiseListResponse.PraiseListEntity> praiseList) {
        this.context = context;
        this.praiseList = praiseList;
        // Loaded once here because createFromAsset builds a new Typeface from the asset file on
        // each call.
        typeface = Typeface.createFromAsset(context.getAssets(), "fzltxh.ttf");
    }

    @Override
    public int getGroupCount() {
        // An empty list still reports one group so the empty-state row can be drawn: 0 entries
        // give 1 group, 3 entries give 3.
        return praiseList.size() == 0 ? 1 : praiseList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        // Returns null for the lone empty-state group instead of indexing into an empty list.
        return praiseList.size() == 0 ? null:praiseList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // A new row looks up its views once and stores the holder as its tag; recycled rows reuse
        // that holder, so both paths must yield the same fields.
        if (view == null) {
            holder = new PraiseHolder();
            view = View.inflate(context, R.layout.userinfo, null);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_answer_head);
            holder.nickView = (TextView) view.findViewById(R.id.nick_name);
            holder.levelView = (TextView) view.findViewById(R.id.tv_levelname);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.emptyText = (TextView) view.findViewById(R.id.no_content_tv);
            holder.emptyLayout = (LinearLayout) view.findViewById(R.id.no_content_ll);
            holder.likeLayout = (RelativeLayout) view.findViewById(R.id.zan_rl);
            holder.verifiedView = view.findViewById(R.id.user_v);
            holder.nickView.setTypeface(typeface);
            holder.levelView.setTypeface(typeface);
            holder.timeView.setTypeface(typeface);
            holder.emptyText.setTypeface(typeface);
            view.setTag(holder);
        } else {
            holder = (PraiseHolder) view.getTag();
        }

        // Each bind sets the visibility of both blocks, because a recycled row may last have shown
        // the other state.
        if(praiseList.size() == 0){
            holder.likeLayout.setVisibility(View.GONE);
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.emptyText.setText("赞一下会送杏仁的哦！");
        } else {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.emptyLayout.setVisibility(View.GONE);
            PraiseListResponse.PraiseListEntity p = praiseList.get(i);
            holder.nickView.setText(p.getNickname());
            holder.levelView.setText(p.getLevelname());
            DisplayImageOptions options = ImageOptionsFactory.createOptions(R.mipmap.dtlb_tx, R.mipmap.dtlb_tx);
            ImageLoader.getInstance().displayImage(p.getAvatar(), holder.avatarView, options);
            // ctime is turned into a time relative to now by the shared date helper.
            holder.timeView.setText(DateUtils.formatRelativeTime(p.getCtime()));
            holder.verifiedView.setVisibility(View.VISIBLE);
        }


        return view;
    }

    private void openProfile(View view, int position) {
        Intent intent = new Intent(context, PersonalWebsiteActivity.class);
        intent.putExtra("uid", praiseList.get(position).getUid());
        context.startActivity(intent);
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    static class PraiseHolder {
        CircleImageView avatarView;
        LinearLayout emptyLayout;
        RelativeLayout likeLayout;
        TextView nickView, levelView, timeView, emptyText;
        View verifiedView;
    }

}
