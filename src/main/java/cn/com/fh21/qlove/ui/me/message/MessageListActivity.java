/*
 * Shows the paged list of message conversations with pull-to-refresh, load-more and swipe menus.
 * Each onStart asks for page 1 when online. Replies come through the onEventMainThread overloads:
 * page 1 replaces messages, later pages are appended, and a successful delete reloads page 1.
 * pageIndex is shared by the request methods and the handlers, and a failed next page rolls it
 * back. Back opens HomeActivity first when the screen was started with pushFlag "toMessageList".
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.DeleteMessageResponse;
import cn.com.fh21.qlove.bean.response.MessageListResponse;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.error.HttpOkErrorNoError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    private SwipeMenuListView listView;
    FeiHuaRefreshLayout refreshLayout;
    List<MessageListResponse.DataEntity> messages = new ArrayList<>();
    private MessageListAdapter messageAdapter;
    /**
     * Page number of the last request, starting at 1; the response handler reads it to choose
     * between replacing and appending.
     */
    private int pageIndex = 1;
    List<MessageListResponse.DataEntity> responseData;

    /**
     * True from loadNextPage until its reply or error; only while it is true does an error roll
     * pageIndex back.
     */
    private boolean isLoadingMore = false;
    private boolean isFirstLoad = true;
    /**
     * Becomes true after the first error and stays true; showErrorState gets it together with
     * isFirstLoad.
     */
    private boolean hasLoadError = false;

    private String pushFlag;

    /**
     * loadData must run before initData and initListeners, because both use the views it looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        // Read before the views are set up; handleBack compares it with "toMessageList".
        pushFlag = getIntent().getStringExtra("pushFlag");

        loadData();
        initData(savedInstanceState);
        initListeners();
    }

    /**
     * Registers with EventBus only once, posts the refresh indicator task, and resets pageIndex to
     * 1 so the reply replaces the list.
     */
    final void refreshFirstPage() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.post(new MessageListRefreshTask(this));
        pageIndex = 1;
        dataManager.performRequest(RequestType.MESSAGELIST, requestBuilder.buildPageParams("" + pageIndex));
    }

    /**
     * The list reloads on every start. EventBus is registered in refreshFirstPage and unregistered in
     * onStop, so events are only handled while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (NetworkUtils.isNetworkAvailable(this)) {
            refreshFirstPage();
        } else {
            // When offline, no request is sent and EventBus is not registered; the error view
            // shows type 2 and its retry listener takes over.
            showErrorState(isFirstLoad, hasLoadError, 2);
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            errorView.setOnRetryListener(new MessageListErrorRetryListener(this));
        }
    }

    private ImageView backView;
    private View titleBar;
    private TextView titleText;

    @Override
    public void loadData() {
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        titleBar = findViewById(R.id.title_bar);
        backView = (ImageView) titleBar.findViewById(R.id.iv_back);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        refreshLayout = (FeiHuaRefreshLayout) findViewById(R.id.swipe_container);
        listView = (SwipeMenuListView) findViewById(R.id.smlv_message_list);
        refreshLayout.setListView(listView); /** 绑定控件 **/
        refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
        /** 设置listView左滑出现的菜单项 **/
        MessageListSwipeMenuCreator creator = new MessageListSwipeMenuCreator(this);
        listView.setMenuCreator(creator);

        /** 菜单项的点击事件 **/
        listView.setOnSwipeListener(new MessageListSwipeListener(this));
        listView.setOnMenuItemClickListener(new MessageListSwipeItemClickListener(this));
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        titleText.setText("消息");
    }

    /**
     * Creates the adapter with messages on first use; later calls only notify it, since messages
     * is changed in place.
     */
    private void bindAdapter() {
        if (messageAdapter == null) {
            messageAdapter = new MessageListAdapter(this, messages);
            listView.setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The indicators stop and isLoadingMore clears before errno is checked, so a non-zero errno
     * leaves the list as it was but still ends the load-more state.
     */
    public void onEventMainThread(MessageListResponse response) {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		isLoadingMore = false;
		if (response.getErrno().equals("0")) {
            // An empty first page hides the list and shows error type 3 with fixed arguments, true
            // and false.
            if (response.getData().size() == 0 && pageIndex == 1) {
                refreshLayout.setBackgroundColor(Color.WHITE);
                listView.setVisibility(View.GONE);
                showErrorState(true, false, 3);
            } else {
                refreshLayout.setBackgroundColor(0xffffff);
                listView.setVisibility(View.VISIBLE);
                isFirstLoad = false;
                hideProgress();
                responseData = response.getData();
                // Page 1 replaces the list; a next page is appended to it.
                if (pageIndex == 1) {
                    messages.clear();
                }
                messages.addAll(response.getData());
                bindAdapter();
            }
        }
    }

    /**
     * After a successful delete, the list reloads from page 1 and a toast confirms it; with a
     * non-zero errno nothing happens.
     */
    public void onEventMainThread(DeleteMessageResponse response) {
        if (response.getErrno().equals("0")) {
            hideProgress();
            refreshLayout.post(new MessageListDelayedRefreshTask(this));
            pageIndex = 1;
            dataManager.performRequest(RequestType.MESSAGELIST, requestBuilder.buildPageParams("" + pageIndex));
            Toast.makeText(this, R.string.del_succes, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * showErrorState gets type 1 for ServerError, ParseError and HttpOkErrorNoError, and type 2
     * for NetworkError, TimeoutError and any other error. For example, loadNextPage moves
     * pageIndex from 2 to 3; if page 3 fails, it goes back to 2, so the next load asks for 3
     * again. A failed page 1 is never decremented.
     */
    public void onEventMainThread(VolleyError error) {
        hideProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        if (error instanceof NetworkError) {
            showErrorState(isFirstLoad, hasLoadError, 2);
        } else if (error instanceof ServerError) {
            showErrorState(isFirstLoad, hasLoadError, 1);
        } else if (error instanceof ParseError) {
            showErrorState(isFirstLoad, hasLoadError, 1);
        } else if (error instanceof TimeoutError) {
            showErrorState(isFirstLoad, hasLoadError, 2);
        } else if (error instanceof HttpOkErrorNoError) {
            showErrorState(isFirstLoad, hasLoadError, 1);
        } else {
            showErrorState(isFirstLoad, hasLoadError, 2);
        }
        hasLoadError = true;
        // A failed next page is asked for again on the next load.
        if (isLoadingMore && pageIndex > 1) {
            pageIndex--;
        }
        isLoadingMore = false;
        // Each error installs a new retry listener on the error view.
        errorView.setOnRetryListener(new MessageListEmptyRetryListener(this));
    }

    /**
     * Must run after loadData, which assigns backView, listView and refreshLayout.
     */
    public void initListeners() {
        backView.setOnClickListener(new MessageListClickListener(this));
        listView.setOnItemClickListener(new MessageListItemClickListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        refreshLayout.setOnRefreshListener(new MessageListSwipeRefreshListener(this));
        refreshLayout.setOnLoadListener(new MessageListLoadMoreListener(this));
    }

    /**
     * Asks for the page after the last one requested.
     */
    final void loadNextPage() {
        showProgress();
        isLoadingMore = true;
        // The pre-increment happens before the string is built, so pageIndex 1 sends "2".
        dataManager.performRequest(RequestType.MESSAGELIST, requestBuilder.buildPageParams("" + ++pageIndex));
    }

    /**
     * Like refreshFirstPage it resets to page 1, but it neither registers with EventBus nor posts
     * the refresh task. It also clears isLoadingMore, so a later error does not roll pageIndex
     * back.
     */
    final void reloadPage() {
        isLoadingMore = false;
        pageIndex = 1;
        dataManager.performRequest(RequestType.MESSAGELIST, requestBuilder.buildPageParams("" + pageIndex));
    }

    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("msgList");
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("msgList");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The error view is hidden before the superclass tears the activity down.
        hideErrorView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a held key calls handleBack, and repeats skip it; the
        // superclass handler runs in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void handleBack() {
        // isEmpty guards against a null pushFlag before equals; only the exact value
        // "toMessageList" opens HomeActivity before finishing.
        if (!TextUtils.isEmpty(pushFlag) && pushFlag.equals("toMessageList")) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
