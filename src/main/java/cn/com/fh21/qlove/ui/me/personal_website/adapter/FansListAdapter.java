/*
 * Adapter that shows a list of FansListEntity rows using a recycled ViewHolder. getView loads the
 * avatar through the shared ImageLoader and shows or hides the mutual icon, age, city and
 * constellation according to the fan's fields. It also binds a fresh SendMessageListener for that
 * fan to the row's send button, which opens messaging once the level check passes.
 */
package cn.com.fh21.qlove.ui.me.personal_website.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.fh21.fhtools.util.ZodiacUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.FansListEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class FansListAdapter extends BaseAdapter {
    /**
     * Avatars are cached in memory and on disk, decoded as RGB_565 scaled by an integer sample
     * factor, and show dtlb_tx while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheOnDisk(true).showImageForEmptyUri(R.mipmap.dtlb_tx).showImageOnFail(R.mipmap.dtlb_tx).showImageOnLoading(R.mipmap.dtlb_tx)
            .build();
    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held as passed, not copied; getCount and getFan read it on each call.
     */
    private List<FansListEntity> fans;

    public FansListAdapter(Context context, List<FansListEntity> fans) {
        this.context = context;
        this.fans = fans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return getFan(position);
    }

    public FansListEntity getFan(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final FansListEntity fan = getFan(position);
        // A new row is inflated only when no recycled view is given; otherwise the holder saved in
        // the tag is reused, so every field below must be set on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_follow_fans_layout, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_follow_icon);
            holder.mutualIcon = (ImageView) convertView.findViewById(R.id.iv_follow_mutual);
            holder.sendButton = (ImageView) convertView.findViewById(R.id.iv_follow_send);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_follow_sex);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_follow_nickName);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_follow_age);
            holder.placeText = (TextView) convertView.findViewById(R.id.tv_follow_place);
            holder.constellationText = (TextView) convertView.findViewById(R.id.tv_follow_constellation);
            holder.followLayout = (RelativeLayout) convertView.findViewById(R.id.rl_follow);
            holder.ageLabel = (TextView) convertView.findViewById(R.id.tv_follow_1);
            holder.constellationLabel = (TextView) convertView.findViewById(R.id.tv_follow_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(fan.getAvatar(), holder.avatar,
                displayOptions);
        // Only the exact string "1" shows the mutual icon and picks the grzy_nan sex icon; any
        // other value, null included, gives GONE and grzy_nv.
        holder.mutualIcon.setVisibility("1".equals(fan.getMutual()) ? View.VISIBLE : View.GONE);
        holder.sexIcon.setImageResource("1".equals(fan.getSex()) ?
                R.mipmap.grzy_nan : R.mipmap.grzy_nv);
        holder.nicknameText.setText(fan.getNickname());

        // The age block and the city block both set ageLabel, and the second one wins, so the
        // label shows only when age and city are both non-empty. For example, age "25" with an
        // empty city leaves it GONE.
        if (TextUtils.isEmpty(fan.getAge())) {
            holder.ageLabel.setVisibility(View.GONE);
            holder.ageText.setVisibility(View.GONE);
        } else {
            holder.ageLabel.setVisibility(TextUtils.isEmpty(fan.getCity()) ? View.GONE : View.VISIBLE);
            holder.ageText.setVisibility(View.VISIBLE);
        }
        holder.ageText.setText(fan.getAge());
        if (TextUtils.isEmpty(fan.getCity())) {
            holder.ageLabel.setVisibility(View.GONE);
            holder.placeText.setVisibility(View.GONE);
        } else {
            holder.ageLabel.setVisibility(TextUtils.isEmpty(fan.getAge()) ? View.GONE : View.VISIBLE);
            holder.placeText.setVisibility(View.VISIBLE);
        }
        holder.placeText.setText(fan.getCity());// city
        // Constellation is hidden when it is empty or "0"; otherwise the string is parsed as an
        // int and ZodiacUtils supplies the displayed name.
        if (TextUtils.isEmpty(fan.getConstellation()) || "0".equals(fan.getConstellation())) {
            holder.constellationLabel.setVisibility(View.GONE);
            holder.constellationText.setVisibility(View.GONE);
        } else {
            holder.constellationLabel.setVisibility(View.VISIBLE);
            holder.constellationText.setVisibility(View.VISIBLE);
            holder.constellationText.setText(ZodiacUtils.getZodiacName(Integer.parseInt(fan.getConstellation())));
        }
        // A new listener per bind ties the button to the fan at this position, so a recycled row
        // never sends to the fan it showed before.
        holder.sendButton.setOnClickListener(new SendMessageListener(this, fan));
        return convertView;
    }

    class ViewHolder {
        CircleImageView avatar;
        ImageView sexIcon;
        TextView nicknameText;
        TextView ageText;
        TextView placeText;
        TextView constellationText;
        ImageView mutualIcon;
        ImageView sendButton;
        RelativeLayout followLayout;
        TextView ageLabel;
        TextView constellationLabel;
    }
}
