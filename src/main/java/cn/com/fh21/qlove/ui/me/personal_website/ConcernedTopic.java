/*
 * A topic-picker screen that starts from the topics already chosen by the caller, fetches the full
 * topic list from the server and shows it with those topics preselected. The request goes out
 * through dataManager, and its result comes back as an EventBus event to one of the two
 * onEventMainThread handlers. When the user leaves by the back key, the back icon or the confirm
 * button, the adapter's current selection replaces the caller's list and is set as the activity
 * result before finish.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.TopicListResponse;
import cn.com.fh21.qlove.bean.response.TopicListResponse.TopicListEntity;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.personal_website.adapter.TopicListAdapter;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConcernedTopic extends BaseActivity implements OnClickListener {
	private TopicListAdapter adapter;
	private ListView topicListView;
	private List<TopicListEntity> topics;// 用户选中要传递过来的已选topic列表数据
	/**
	 * The full topic list from the last successful response; returnSelectedTopics filters it, so
	 * returned entities come from the server list, not the passed-in ones.
	 */
	private List<TopicListResponse.TopicListEntity> responseTopics;
	/**
	 * Ids of the passed-in topics, filled once in readPassedTopics and handed to the adapter as
	 * its initial selection.
	 */
	private List<String> selectedIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_topic);
		// Registered before requestTopicList runs so the response event reaches this activity;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		readPassedTopics();
		// Views are looked up here before requestTopicList sends the request that fills topicListView.
		loadData();
		showProgress();
		requestTopicList();
	}

	private void readPassedTopics() {
		topics = (List<TopicListEntity>) getIntent().getSerializableExtra(
				"topics");
		// For example, passed topics with ids "3" and "7" give selectedIds ["3", "7"].
		for (TopicListEntity topic : topics) {
			selectedIds.add(topic.getId());
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void loadData() {
		initTitleBar(findViewById(R.id.title_bar));
		container = (ViewGroup) findViewById(R.id.ll_root).getParent();
		topicListView = (ListView) findViewById(R.id.lv_chooseTopic);
	}

	private void initTitleBar(View view) {
		ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_left)).setVisibility(View.GONE);
		ivBack.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("选择话题");
		TextView tvComplete = (TextView) findViewById(R.id.tv_right);
		tvComplete.setVisibility(View.VISIBLE);
		tvComplete.setOnClickListener(this);
		tvComplete.setText("确定");
		findViewById(R.id.iv_right).setVisibility(View.GONE);
	}

	private void requestTopicList() {
		Map<String, String> map = requestBuilder
				.addCommonParams(new HashMap<String, String>());
		dataManager.performRequest(RequestType.TOPICLIST, map);
	}

	/**
	 * An errno of "0" is success; a null response or any other errno shows a toast and leaves the
	 * list as it was. Progress is hidden on every branch.
	 */
	public void onEventMainThread(TopicListResponse topicListEntity) {
		if (topicListEntity == null) {
			hideProgress();
			Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT)
					.show();
		} else if (!"0".equals(topicListEntity.getErrno())) {
			hideProgress();
			Toast.makeText(
					context,
					ErrorCode.lookupMessage(context,
							topicListEntity.getErrno()), Toast.LENGTH_SHORT)
					.show();
		} else {
			responseTopics = topicListEntity.getTopicList();
			if (responseTopics != null) {
				showTopicList(responseTopics, selectedIds);
			}
			hideProgress();
		}
	}

	/**
	 * Each call replaces any existing adapter with a new one over the given list and selection;
	 * returnSelectedTopics later reads the selection back through getSelectedIds.
	 */
	private void showTopicList(List<TopicListEntity> responseTopics,
			List<String> selectedIds) {
		if (adapter == null) {
			adapter = new TopicListAdapter(context, responseTopics, selectedIds);
			topicListView.setAdapter(adapter);
		} else {
			adapter = new TopicListAdapter(context, responseTopics, selectedIds);
			topicListView.setAdapter(adapter);
		}
	}

	/**
	 * Network and timeout errors share network_error, and server, parse and HttpOkErrorNoError
	 * share server_error. Any other VolleyError shows no toast but still hides the progress.
	 */
	public void onEventMainThread(VolleyError error) {
		if (error instanceof NetworkError) {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		} else if (error instanceof ServerError) {
			Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT)
					.show();
		} else if (error instanceof TimeoutError) {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		} else if (error instanceof ParseError) {
			Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT)
					.show();
		} else if (error instanceof HttpOkErrorNoError) {
			Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT)
					.show();
		}
		hideProgress();
	}

	@Override
	public void onClick(View v) {
		// A click that ClickUtils judges too fast is ignored entirely.
		if (!ClickUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.iv_back:
				returnSelectedTopics();
				break;
			case R.id.tv_right:
				returnSelectedTopics();
				break;
			}
			// Runs after any accepted click, including ids outside the switch, which close the
			// screen without setting a new result.
			finish();
		}
	}

	/**
	 * 把适配器中选中的话题放回topics，并作为结果返回
	 */
	private void returnSelectedTopics() {

		if (adapter != null) {
			// The list passed in through the intent is cleared and refilled in place. If the topic
			// list never loaded (adapter still null), the passed-in topics are returned as they were.
			topics.clear();
			List<String> selected = adapter.getSelectedIds();
			// Example: server ids 1, 2, 3 with selected ["3", "1"] return entities 1 and 3, in
			// server-list order; selected ids absent from the server list are dropped.
			for(TopicListEntity e : responseTopics){
				if(selected.contains(e.getId())){
					topics.add(e);
				}
			}
		}
		
		
		Intent intent = new Intent();
		// The result key is "topic", while the input key read in readPassedTopics is "topics".
		intent.putExtra("topic", (Serializable) topics);
		setResult(RESULT_OK, intent);
	}

	@Override
	protected void onResume() {
		// Page start here and page end in onPause use the same name so the analytics pair up.
		com.umeng.analytics.MobclickAgent.onPageStart("ConcernedTopic");
		super.onResume();
	}

	@Override
	protected void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("ConcernedTopic");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean f = false;
		// Only the first press of a held back key is handled; returning true stops the default
		// back handling from finishing the activity a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnSelectedTopics();
			finish();
			f = true;
		} else {
			f = super.onKeyDown(keyCode, event);
		}
		return f;
	}

}
