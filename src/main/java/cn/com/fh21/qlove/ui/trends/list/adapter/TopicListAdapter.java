/*
 * Binds each entry of a TopicListResponse to a recycled row showing the topic's picture, name,
 * introduction and follow icon. Each bind attaches fresh listeners: TopicOpenListener opens the
 * detail screen, FollowClickListener calls followTopic, and on the third row GuideCloseListener
 * can dismiss the guide label. followTopic sends the follow change through the hosting
 * BaseActivity's request manager. Callers set the data with setResponse and then refresh the list
 * themselves.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.FileStorage;
import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.TopicListResponse;
import cn.com.fh21.qlove.request.RequestManager;
import cn.com.fh21.qlove.request.RequestType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TopicListAdapter extends BaseAdapter {
	private RequestManager presenter;
	private LayoutInflater inflater;
	private RequestBuilder helper;
	/**
	 * Reference to this adapter, handed to the request manager together with each follow request.
	 */
	private TopicListAdapter adapter;
	/**
	 * Used only to stamp the names of follow-error log files.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Package-visible so the listener classes can read it; null until setResponse is called.
	 */
	TopicListResponse response;
	Context context;
	private ViewHolder holder;
	/**
	 * Stores the data without calling notifyDataSetChanged, so the caller must trigger the
	 * refresh.
	 */
	public void setResponse(TopicListResponse response) {
		this.response = response;
	}
	@Override
	public int getCount() {
		
		// Zero rows while no response is set, so getView is not asked for rows before data exists.
		return response==null?0:response.getTopicList().size();
	}

	public TopicListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		helper = new RequestBuilder(context);
		// The context must be a BaseActivity, because its dataManager becomes the request
		// presenter; any other Context fails this cast.
		presenter = ((BaseActivity)context).dataManager;
		adapter = this;
	}

	@Override
	public Object getItem(int arg0) {
		return getView(arg0, null, null);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Only a new row is inflated and has its child views cached; a recycled row reuses the
		// holder stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_topiclist, null);
			holder.followIcon = (ImageView) view.findViewById(R.id.iv_follow);
			holder.headIcon = (ImageView) view
					.findViewById(R.id.iv_topichead);
			holder.titleView = (TextView) view
					.findViewById(R.id.tv_topictitle);
			holder.contentView = (TextView) view
					.findViewById(R.id.tv_topiccontent);
			holder.container = (RelativeLayout) view
					.findViewById(R.id.topic_container);
			holder.guideView = (TextView)view.findViewById(R.id.tv_guide_topic);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ImageLoader.getInstance().displayImage(
				response.getTopicList(). get(position).getPic(),
				holder.headIcon);
		holder.titleView.setText(response.getTopicList(). get(position)
				.getName());
		holder.contentView.setText(response.getTopicList(). get(position)
				.getIntroduction());
		
		RelativeLayout container = holder.container;
		ImageView followIcon = holder.followIcon;
		final TextView guideView = holder.guideView;
	
		
		// Visibility is set on every branch because rows are recycled, and a row that once showed
		// the guide would otherwise keep it. The guide appears only on the third row (position 2)
		// and only while needTopicGuide is unset or true.
		if (Prefs.getBoolean(context,
				"needTopicGuide", true)) {
			if (position == 2) {
				guideView.setVisibility(View.VISIBLE);
				guideView.setOnClickListener(new GuideCloseListener(this, guideView));
			} else {
				guideView.setVisibility(View.GONE);
			}
		} else {
			guideView.setVisibility(View.GONE);
		}
		// A new listener is created on each bind so it carries this row's current position.
		container.setOnClickListener(new TopicOpenListener(this, position));
		// The icon follows the entry's flag: "0" picks one image and any other value the other.
		if("0".equals(response.getTopicList().get(position).getIsFollow())) {
			followIcon.setImageResource(R.mipmap.ht_jgz);
		} else {
			followIcon.setImageResource(R.mipmap.ht_ygz);
		}
		final TopicListResponse.TopicListEntity entity = response.getTopicList().get(position);
		final String id = entity.getId();
		final String isFollow = entity.getIsFollow();
		followIcon.setOnClickListener(new FollowClickListener(this, isFollow, id, entity));

		return view;
	}

	static class ViewHolder {
		ImageView headIcon;
		ImageView followIcon;
		TextView titleView;
		TextView contentView;
		RelativeLayout container;
		TextView guideView;
	}
	
	/**
	 * Sends a FOCUSTOPIC request with the topic id, the stored uid (empty when none) and the
	 * wanted status; the adapter and the entity travel along with the request.
	 */
	final void followTopic(String topicId ,String status,TopicListResponse.TopicListEntity entity) {
		try {
			presenter.performRequestWithArgs(RequestType.FOCUSTOPIC,
					helper.buildTopicStatusParams(topicId,Prefs.getString(context, "uid", ""),
							status),adapter,entity); 
		} catch (Exception e) {
			long time = System.currentTimeMillis();
			String error = "FollowTopicException-" + dateFormat.format(new Date()) + "-" + time + ".txt";
			String toErrorLog = "topicId:" + (topicId == null ? "null" : topicId) + "  content:"
					+ (entity == null ? "null" : entity.getId()) + " uid:" + (Prefs.getString(context, "uid", "")==null?"null":Prefs.getString(context, "uid", ""));
			FileStorage.saveText(context, error, toErrorLog, 3);
		}
	}
	
}
