/*
 * Lets the user pick a topic from a server-fetched list and returns it to the caller. On create it
 * registers on the default EventBus and fires a TOPICLIST request. The reply arrives as a
 * TopicListResponse event, which fills a TopicAdapter; a VolleyError event shows an error view
 * whose ChangeTopicRetryListener calls requestTopics again. Tapping a row is handled by
 * TopicItemClickListener, which sets the result and finishes this activity. The activity must stay
 * registered until onDestroy so that both event handlers keep receiving.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.TopicListResponse;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeTopicActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_topic);
        // Registration comes before the request so the response event has a subscriber when it
        // arrives.
        EventBus.getDefault().register(this);
        // loadData assigns container and topicList, which later error and list handling use, so it
        // runs before the request.
        loadData();
        showProgress();
        requestTopics();
    }

    private ListView topicList;

    private TopicAdapter adapter;

    private List<TopicListResponse.TopicListEntity> topics, cachedTopics;

    /**
     * Both flags are handed to showErrorState on each error; isLoading is cleared by the first
     * successful reply and hasError is set after the first error.
     */
    private boolean isLoading = true, hasError = false;


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        View titlebar = findViewById(R.id.title_bar);
        initTitleBar(titlebar);
        container = ((ViewGroup) findViewById(R.id.ll_root).getParent());
        topicList = (ListView) findViewById(R.id.lv_chooseTopic);
    }

    private void initTitleBar(View titleBar) {
        ImageView imageView = (ImageView) titleBar.findViewById(R.id.iv_back);
        imageView.setVisibility(View.VISIBLE);
        TextView mTVLeft = (TextView) titleBar.findViewById(R.id.tv_left);
        mTVLeft.setVisibility(View.GONE);
        imageView.setOnClickListener(this);

        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVTitle.setText("选择话题");

        TextView mTVRight = (TextView) findViewById(R.id.tv_right);
        mTVRight.setVisibility(View.GONE);
        View mIVRight = findViewById(R.id.iv_right);
        mIVRight.setVisibility(View.GONE);
    }


    /**
     * Package-visible so ChangeTopicRetryListener can resend the same request with only the common
     * params.
     */
    final void requestTopics() {
        Map<String, String> packages = requestBuilder.addCommonParams(new HashMap<>());
        dataManager.performRequest(RequestType.TOPICLIST, packages);
    }


    /**
     * A null topic list leaves any shown list unchanged, but the loading flag is still cleared and
     * progress is hidden.
     */
    public void onEventMainThread(TopicListResponse event) {
        topics = event.getTopicList();
        if (topics != null)
            showTopics(topics);
        isLoading = false;
        hideProgress();
    }

    /**
     * Network errors, timeouts and any unlisted error type pass 2 to showErrorState; server, parse
     * and HttpOkErrorNoError errors pass 1.
     */
    public void onEventMainThread(VolleyError error) {
        if (error instanceof NetworkError) {
            showErrorState(isLoading, hasError, 2);
        } else if (error instanceof ServerError) {
            showErrorState(isLoading, hasError, 1);
        } else if (error instanceof ParseError) {
            showErrorState(isLoading, hasError, 1);
        } else if (error instanceof TimeoutError) {
            showErrorState(isLoading, hasError, 2);
        } else if(error instanceof HttpOkErrorNoError){
            showErrorState(isLoading, hasError, 1);
        }else {
            showErrorState(isLoading, hasError, 2);
        }
        hasError = true;
        // A fresh retry listener is attached on every error, replacing the one set before.
        errorView.setOnRetryListener(new ChangeTopicRetryListener(this));
        hideProgress();
    }

    private void showTopics(List<TopicListResponse.TopicListEntity> list) {
        // The first list creates and attaches the adapter. Later calls hand it the new list and redraw.
        if (adapter == null) {
            adapter = new TopicAdapter(context, list);
            topicList.setAdapter(adapter);
        } else {
            adapter.topics = list;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("changeTopic");
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("changeTopic");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering late responses to a destroyed activity.
        EventBus.getDefault().unregister(this);
        hideErrorView();
        super.onDestroy();
    }
}
