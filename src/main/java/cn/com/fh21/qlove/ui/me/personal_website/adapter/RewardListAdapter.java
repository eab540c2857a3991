/*
 * Adapter for a list of reward entries whose first three entries get a crown image. The
 * constructor and setRewards both record up to three leading entries in firstReward, secondReward
 * and thirdReward. getView compares each row's entry with them by equals to choose the crown, then
 * fills in the avatar, the nickname, a ￥-prefixed fee and the formatted creation time.
 */
package cn.com.fh21.qlove.ui.me.personal_website.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.DateUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.GetMyReward;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class RewardListAdapter extends BaseAdapter {
    /**
     * Same image options as the fans list: memory and disk cache, RGB_565, integer sampling, and
     * dtlb_tx for loading, an empty URI and failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheOnDisk(true).showImageForEmptyUri(R.mipmap.dtlb_tx).showImageOnFail(R.mipmap.dtlb_tx).showImageOnLoading(R.mipmap.dtlb_tx)
            .build();
    private Context context;
    private LayoutInflater inflater;
    private List<GetMyReward.RewardListEntity> rewards;
    /**
     * These hold the list's leading entries. After the constructor, a two-entry list sets the
     * first two and leaves thirdReward null, so no row matches it.
     */
    private GetMyReward.RewardListEntity firstReward;
    private GetMyReward.RewardListEntity secondReward;
    private GetMyReward.RewardListEntity thirdReward;

    public RewardListAdapter(Context context, List<GetMyReward.RewardListEntity> rewards) {
        this.context = context;
        this.rewards = rewards;
        inflater = LayoutInflater.from(context);
        if(rewards.size() == 1){
            firstReward = rewards.get(0);
        }else if(rewards.size() == 2){
            firstReward = rewards.get(0);
            secondReward = rewards.get(1);
        }else if(rewards.size() >= 3){
            firstReward = rewards.get(0);
            secondReward = rewards.get(1);
            thirdReward = rewards.get(2);
        }
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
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
            convertView = inflater.inflate(R.layout.item_pw_reward, null);
            holder.crownIcon = (ImageView) convertView.findViewById(R.id.iv_reward_crown);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_reward_icon);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_reward_money);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_reward_nickName);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_reward_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetMyReward.RewardListEntity reward = rewards.get(position);
        // The crown is chosen by equals against the stored entries, not by position, so it depends
        // on how RewardListEntity defines equality.
        if(reward.equals(firstReward)){
            holder.crownIcon.setVisibility(View.VISIBLE);
            holder.crownIcon.setImageResource(R.mipmap.grzy_xjh);
        }else if(reward.equals(secondReward)){
            holder.crownIcon.setVisibility(View.VISIBLE);
            holder.crownIcon.setImageResource(R.mipmap.grzy_xyh);
        }else if(reward.equals(thirdReward)){
            holder.crownIcon.setVisibility(View.VISIBLE);
            holder.crownIcon.setImageResource(R.mipmap.grzy_xth);
        }else{
            // Rows outside the top three must hide the crown, since a recycled view may still show
            // one from an earlier row.
            holder.crownIcon.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(reward.getAvatar(),
                holder.avatar, displayOptions);
        holder.nicknameText.setText(reward.getNickname());
        // The fee string is shown as given after the ￥ sign; for example, fee "12.5" shows ￥12.5.
        holder.moneyText.setText("￥" + reward.getFee());
        String time = DateUtils.formatDateTimeSeconds(reward.getCtime());
        holder.timeText.setText(time);
        return convertView;
    }

    /**
     * Replaces the list and records its leading entries the same way as the constructor. It does
     * not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setRewards(List<GetMyReward.RewardListEntity> rewards) {
        this.rewards = rewards;
        if(rewards.size() == 1){
            firstReward = rewards.get(0);
        }else if(rewards.size() == 2){
            firstReward = rewards.get(0);
            secondReward = rewards.get(1);
        }else if(rewards.size() >= 3){
            firstReward = rewards.get(0);
            secondReward = rewards.get(1);
            thirdReward = rewards.get(2);
        }
    }

    class ViewHolder {
        ImageView crownIcon;
        CircleImageView avatar;
        TextView nicknameText;
        TextView timeText;
        TextView moneyText;
    }
}
