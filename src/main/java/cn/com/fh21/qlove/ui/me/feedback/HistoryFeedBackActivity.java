/*
 * Shows the user's past feedback in a pull-to-refresh list that pages through HISTORYFEEDBACK
 * requests, 10 items per page. Page 1 is requested on each onStart through loadFirstPage and on a
 * pull through refresh. Later pages are requested through loadMore. Replies arrive over EventBus,
 * and isRefresh, set before sending, decides whether a reply replaces or extends feedbackList,
 * which the adapter reads directly. Failures undo a load-more page step and show an error state
 * whose retry reloads page 1.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.HistoryFeedBackResponse;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HistoryFeedBackActivity extends BaseActivity {

    /**
     * Package-private because RefreshStartRunnable reads it directly.
     */
    FeiHuaRefreshLayout refreshLayout;
    private View titleBar;
    private TextView titleText;
    private ImageView backIcon;
    private HistoryFeedBackAdapter adapter;
    private SwipeMenuListView listView;
    private boolean isRefresh;
    /**
     * Number of the last requested page, starting at 1. loadMore raises it before sending, and a
     * failed load-more reply lowers it again.
     */
    private int pageIndex = 1;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never replaced.
     */
    private List<HistoryFeedBackResponse.FeedbackEntity> feedbackList = new ArrayList<>();
    /**
     * Set by loadFirstPage; while true, an empty list after a successful reply shows the empty
     * state.
     */
    private boolean isFirstLoad = false;
    private boolean isFirstPage = true;
    /**
     * Becomes true after the first failure; showErrorState receives the value from before that
     * failure, alongside isFirstPage, which is true until the first success.
     */
    private boolean hasError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_feed_back);
        loadData();
        initData(savedInstanceState);
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if(NetworkUtils.isNetworkAvailable(this)){
            loadFirstPage();
        }else{
            // Without network no request is sent. The error state gets code 2, both loading
            // indicators are stopped and retry is wired to reload page 1.
            showErrorState(isFirstPage,hasError, 2);
            refreshLayout.setLoading(false);
            refreshLayout.setRefreshing(false);
            errorView.setOnRetryListener(new FeedbackErrorRetryListener(this));
        }
    }

    final void loadFirstPage(){
        // The spinner is switched on through a post, so it runs on the main thread after the
        // current pass, while the request below goes out at once.
        refreshLayout.post(new RefreshStartRunnable(this));
        pageIndex = 1;
        isRefresh = true;
        isFirstLoad = true;
        dataManager.performRequest(RequestType.HISTORYFEEDBACK,requestBuilder.buildPagedParams(pageIndex+"","10"));
    }

    @Override
    public void loadData() {
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        refreshLayout = (FeiHuaRefreshLayout) findViewById(R.id.swipe_container);
        listView = (SwipeMenuListView) findViewById(R.id.smlv_historyfeedback_list);
        refreshLayout.setListView(listView);
        refreshLayout.setColorSchemeResources(R.color.google_blue,R.color.google_green,R.color.google_red,R.color.google_yellow);
        titleBar = findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        backIcon = (ImageView) titleBar.findViewById(R.id.iv_back);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText("历史反馈");
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        refreshLayout.setOnLoadListener(new LoadMoreListener(this));
    }

    final void loadMore(){
        // Example: with pages 1 and 2 shown, pageIndex goes from 2 to 3 and page 3 is requested; a
        // failed reply sets it back to 2.
        showProgress();
        isRefresh = false;
        // request the page after the last loaded one
        dataManager.performRequest(RequestType.HISTORYFEEDBACK,requestBuilder.buildPagedParams((++pageIndex)+"","10"));
    }

    final void refresh() {
        // A pull resets paging to page 1 and marks the reply as a replacement, but leaves
        // isFirstLoad as it was.
        pageIndex = 1;
        isRefresh = true;
        dataManager.performRequest(RequestType.HISTORYFEEDBACK,requestBuilder.buildPagedParams(pageIndex+"","10"));
    }



    private void initListeners() {
        backIcon.setOnClickListener(new BackClickListener(this));
    }

    public void onEventMainThread(HistoryFeedBackResponse result){
        // Errno "0" means success; both loading indicators are stopped on every branch of this
        // handler.
        if(result.getErrno().equals("0")){
            isFirstPage = false;
            if (isRefresh) {
                hideProgress();
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // A refresh replaces the list contents; the load-more branch below appends to them
                // instead.
                feedbackList.clear();
                feedbackList.addAll(result.getFeedback());
                if (isFirstLoad && feedbackList.size() == 0) {
                    // Code 4 is shown when the list is still empty after a reply that followed
                    // loadFirstPage; the adapter is updated either way.
                    showErrorState(true, false, 4);
                }
                updateAdapter();
            } else {
                hideProgress();
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                feedbackList.addAll(result.getFeedback());
                if (isFirstLoad && feedbackList.size() == 0) {
                    showErrorState(true, false, 4);
                }
                updateAdapter();
            }
        } else {
            hideProgress();
            refreshLayout.setLoading(false);
            refreshLayout.setRefreshing(false);
            if (!isRefresh) {
                pageIndex--;
            }
            // hasError is passed before being set, so only the first failure sees false.
            showErrorState(isFirstPage, hasError, 1);
            hasError = true;
            errorView.setOnRetryListener(new FeedbackErrorReloadListener(this));
        }
    }

    private void updateAdapter() {
        // The adapter is built and bound on the first successful reply. Later replies only notify
        // it, because it shares feedbackList.
        if(adapter == null){
            adapter =new HistoryFeedBackAdapter(this,feedbackList);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(VolleyError error) {
        hideProgress();
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        // Network and timeout errors, and any unlisted type, pass code 2; server, parse and
        // HttpOkErrorNoError failures pass code 1.
        if (error instanceof NetworkError) {
            showErrorState(isFirstPage, hasError, 2);
        }else if (error instanceof ServerError) {
            showErrorState(isFirstPage, hasError, 1);
        }else if (error instanceof ParseError) {
            showErrorState(isFirstPage, hasError, 1);
        }else if (error instanceof TimeoutError) {
            showErrorState(isFirstPage, hasError, 2);
        }else if (error instanceof HttpOkErrorNoError) {
            showErrorState(isFirstPage, hasError, 1);
        }else {
            showErrorState(isFirstPage, hasError, 2);
        }
        hasError = true;
        if (!isRefresh) {
            pageIndex--;
        }
        errorView.setOnRetryListener(new FeedbackErrorReloadListener(this));
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("Historyfeedback");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("Historyfeedback");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events that arrive while the screen is stopped are not delivered here.
        EventBus.getDefault().unregister(this);
        // Clears the error state so the reload in the next onStart begins without it.
        hideErrorView();
    }
}
