/*
 * Binds a points ranking list to rows of item_mark_order, one row per entry, in list order. The
 * constructor and updateMarks record the uids of the first three entries. getView colors each
 * row's rank text by comparing the row's uid against those three. Each bind also fills the name,
 * level, points, fans and avatar, and attaches a MarkItemClickListener that opens the user's
 * profile.
 */
package cn.com.fh21.qlove.ui.me.obtainmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.GetTopPointEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

// 获得积分排行
public class MarkOrderAdapter extends BaseAdapter {

	/**
	 * Package-private so MarkItemClickListener can start activities with it.
	 */
	Context context;
	private List<GetTopPointEntity.MaleRetEntity> marks;

	/**
	 * Uids of the first three entries. In the constructor, a slot stays 0 when the list has fewer
	 * entries.
	 */
	private int topFirstUid;
	private int topSecondUid;
	private int topThirdUid;

	public MarkOrderAdapter(Context context,
			List<GetTopPointEntity.MaleRetEntity> marks) {
		this.marks = marks;
		this.context = context;

		if (marks != null && marks.size() != 0) {
			topFirstUid = marks.get(0).getUid();
			if (marks.size() > 1) {
				topSecondUid = marks.get(1).getUid();
			}
			if (marks.size() > 2) {
				topThirdUid = marks.get(2).getUid();
			}
		}

	}

	@Override
	public int getCount() {
		// The list must be non-null whenever the adapter is attached, since it is read without a
		// check.
		return marks.size();
	}

	@Override
	public Object getItem(int position) {
		return marks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MarkViewHolder holder;
		// A recycled row takes its MarkViewHolder back from the tag, which skips inflation and
		// view lookups.
		if (convertView == null) {
			holder = new MarkViewHolder();

			// 获取每项的布局视图：
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mark_order, null);

			holder.iconImage = (CircleImageView) convertView
					.findViewById(R.id.iv_item_icon);
			holder.fansText = (TextView) convertView.findViewById(R.id.tv_item_fanNum);
			holder.levelText = (TextView) convertView.findViewById(R.id.tv_item_level);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.marksText = (TextView) convertView.findViewById(R.id.tv_item_num);
			holder.rankText = (TextView) convertView.findViewById(R.id.tv_item_rank);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_mark_item);
			convertView.setTag(holder);
		} else {
			holder = (MarkViewHolder) convertView.getTag();
		}

		final GetTopPointEntity.MaleRetEntity mark = marks.get(position);

		// The color comes from matching the row's uid against the recorded first, second and third
		// uids, in that order, and every other row gets gray_6. Each branch sets a color, so a
		// recycled row never keeps a previous row's color.
		if (mark.getUid() == topFirstUid) {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.mark_first));
		} else if (mark.getUid() == topSecondUid) {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.mark_second));
		} else if (mark.getUid() == topThirdUid) {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.mark_third));
		} else {
			holder.rankText.setTextColor(context.getResources().getColor(
					R.color.gray_6));
		}

		holder.nameText.setText(mark.getNickname());
		holder.levelText.setText("Lv" + mark.getLevel());
		// Ranks below 10 are zero-padded: position 0 shows 01, position 8 shows 09, and position 9
		// shows 10.
		if (position < 9) {
			holder.rankText.setText("0" + (position + 1) + "");
		} else {
			holder.rankText.setText(position + 1 + "");
		}

		holder.marksText.setText(mark.getIntegral()); // 积分数
		holder.fansText.setText("粉丝：" + mark.getFansNum());

		ImageLoader.getInstance().displayImage(mark.getAvatar(), holder.iconImage);
		// A new listener is attached on every bind because a recycled row may now show a different
		// entry.
		holder.itemLayout.setOnClickListener(new MarkItemClickListener(this,mark));
		return convertView;
	}

	/**
	 * Replaces the list and recomputes the top-three uids but does not notify observers, so the
	 * rows redraw only after notifyDataSetChanged is called.
	 */
	public void updateMarks(List<GetTopPointEntity.MaleRetEntity> marks) {
		this.marks = marks;

		if (marks != null && marks.size() != 0) {
			topFirstUid = marks.get(0).getUid();
			if (marks.size() > 1) {
				topSecondUid = marks.get(1).getUid();
			}
			if (marks.size() > 2) {
				topThirdUid = marks.get(2).getUid();
			}
		}

	}

	/**
	 * Holds a row's child views; it is stored in the row's tag.
	 */
	class MarkViewHolder {
		TextView rankText, nameText, levelText, fansText, marksText;
		CircleImageView iconImage;
		RelativeLayout itemLayout;
	}
}
