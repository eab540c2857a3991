/*
 * Shows the private-message conversation with one user, chosen by the "showuid" intent extra, and
 * lets the user send text or pictures to that user. onCreate looks up and configures the views and
 * wires the listeners, then asks the data manager for the latest page of messages. Replies arrive
 * as EventBus events in the onEventMainThread overloads, which fill the shared messages list and
 * refresh one adapter. Older messages are requested with the id of the first loaded entry, and a
 * timer task is scheduled every 20 seconds. Picture results from other screens return through
 * onActivityResult and run on new threads, and onDestroy releases the queue, timer, receiver and
 * EventBus registration.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.fhtools.views.scrollLayout.ScrollLayoutView;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.MessageDetialResponse;
import cn.com.fh21.qlove.bean.response.MessagePicSendResponse;
import cn.com.fh21.qlove.bean.response.MessageTextSendResponse;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.message.chooseimage.ChooseImageItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.custom.FHRequestFilter;
import com.android.volley.error.HttpOkErrorNoError;
import com.android.volley.toolbox.HttpSendPicAndString;
import com.android.volley.toolbox.JacksonRequest;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.Volley;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MessageDetailActivity extends BaseActivity {
    private ScrollLayoutView scrollLayout;
    String showUid;
    FeiHuaRefreshLayout refreshLayout;
    SwipeMenuListView messageListView;
    private MessageDetailAdapter adapter;
    private String sendName;
    private ImageView takePicView;
    private ImageView backView;
    TextView spanerText;
    ImageView deleteSpanerView;
    File photoFile;
    private View titleBar;
    private TextView titleText;
    TextView sendButton;
    EditText inputEdit;
    private LinearLayout inputBox;
    private String inputText;
    private View blackLine;
    TextView textCountView;
    ArrayList<String> imagePaths;

    /**
     * Load-more pages are inserted at index 0 and sent texts are appended at the end, so index 0
     * supplies the id for the next load-more request and size - 1 is the position the list scrolls
     * to.
     */
    List<MessageDetialResponse.DataEntity> messages = new ArrayList<>();

    private com.lidroid.xutils.d.c_2 bitmapCache;
    private com.lidroid.xutils.d.d dataStore;
    private com.lidroid.xutils.HttpUtils utils;

    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetworkChangeReceiver networkReceiver;
    private RequestQueue picSendQueue;
    private Timer refreshTimer;
    private TimerTask refreshTask;

    private List<ChooseImageItem> selectedImages = new ArrayList<>();

    /**
     * Cleared by the first successful detail response; showErrorState gets it, together with
     * isLoadFinished, on each failure.
     */
    private boolean isFirstLoad = true;
    /**
     * When true, error handling for requests other than load-more returns early, before the error
     * state, isLoadFinished and the retry listener are touched.
     */
    boolean isCancelled = false;
    /**
     * isSending and isLoadMore record which request started last: sendMessage sets isSending,
     * loadMoreMessages sets isLoadMore and loadNewestPage clears both. The error handler reads
     * them to choose between a toast and hiding the input box.
     */
    boolean isSending = false;
    boolean isLoadMore = false;
    /**
     * Cleared by loadMoreMessages so a load-more reply keeps the list position instead of jumping
     * to the last item; nothing shown sets it back to true.
     */
    Boolean isScrollToBottom = true;
    /**
     * requestErrorCount, requestRetryCount and photoSendState are reset to 0 by
     * NetworkChangeReceiver when a network connects; onActivityResult sets photoSendState to 1 for
     * a result with request code 23.
     */
    int requestErrorCount = 0;
    int requestRetryCount = 0;
    int photoSendState = 0;

    private boolean isLoadFinished = false;
    Handler uiHandler = new MessageDetailHandler(this);

    private KeyboardLayoutListener layoutListener = new KeyboardLayoutListener();
    /**
     * Item-count limit for KeyboardLayoutListener: with up to 15 items the window resizes for the
     * keyboard, and from 16 items on it pans and the layout is scrolled by hand.
     */
    int softInputThreshold = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        registerNetworkReceiver();

        // showUid is compared with equals here and in initData without a null check, so the
        // starting intent must carry "showuid"; sendName becomes the title.
        showUid = getIntent().getStringExtra("showuid");
        sendName = getIntent().getStringExtra("sendname");
        // loadData must run first, because initData and setListeners use the views it looks up;
        // setListeners also needs refreshLayout and messageListView, which initData assigns.
        loadData();
        initData(savedInstanceState);
        setListeners();

        // Opening a conversation with the stored own uid shows a toast and posts a task for one
        // second later; the loading and polling below still run during that second.
        if (showUid.equals(Prefs.getString(this, "uid", ""))) {
            Toast.makeText(this, "喔喔，不可以给自己发私信哦", Toast.LENGTH_SHORT).show();
            Handler handler = new Handler();
            handler.postDelayed(new FinishActivityTask(this), 1000);
        }

        // When offline at creation, no request is made and EventBus is not registered here; the
        // error view shows type 2 and its retry listener takes over.
        if (NetworkUtils.isNetworkAvailable(this)) {
            //请求消息详情
            loadNewestPage();
        } else {
            showErrorState(isFirstLoad, isLoadFinished, 2);
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            errorView.setOnRetryListener(new MessageDetailEmptyRetryListener(this));
        }
        // Polling starts in both branches, whether or not the first load was attempted.
        startPolling();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_ACTION);
        // The receiver is registered at runtime, so it gets connectivity changes only until
        // onDestroy unregisters it.
        filter.setPriority(1000);
        registerReceiver(networkReceiver, filter);
    }

    private void startPolling() {
        refreshTimer = new Timer();
        refreshTask = new MessageDetailPollTask(this);
        // A delay of 0 runs the first task at once, then every 20 * 1000 = 20000 ms on the Timer's
        // own background thread, not the UI thread; onDestroy cancels the timer.
        refreshTimer.schedule(refreshTask, 0, 20 * 1000);
    }

    /**
     * Registers with EventBus only once, posts the progress runnable onto refreshLayout, and
     * clears isLoadMore and isSending so the reply replaces the whole list and a failure is
     * handled as a plain load. The request carries id "0" and direction "up".
     */
    final void loadNewestPage() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.post(new ProgressRunnable(this));
        isLoadMore = false;
        isSending = false;
        dataManager.performRequest(RequestType.MESSAGEDETIAL, requestBuilder.buildOperateParams(showUid, "0", "up"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("msgDetail");
        super.onResume();
    }

    @Override
    public void loadData() {
        // container is an inherited field; it is set to the parent of the view with id layout_id.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        spanerText = (TextView) findViewById(R.id.tv_spaner);
        titleBar = findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        backView = (ImageView) titleBar.findViewById(R.id.iv_back);
        deleteSpanerView = (ImageView) findViewById(R.id.iv_delete_spanner);
        takePicView = (ImageView) findViewById(R.id.iv_take_pic);
        inputEdit = (EditText) findViewById(R.id.et_input_content);
        sendButton = (TextView) findViewById(R.id.tv_send_msg);
        inputBox = (LinearLayout) findViewById(R.id.ll_input_box);
        blackLine = findViewById(R.id.black_line);
        textCountView = (TextView) findViewById(R.id.tv_textCount);
        scrollLayout = (ScrollLayoutView) findViewById(R.id.slv_layout);
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        // Each helper is built only when null, so a repeated initData call reuses the existing
        // queue, HTTP helper and store.
        if (picSendQueue == null) {
            picSendQueue = Volley.newRequestQueue(this, new OkHttpStack());
        }

        if (utils == null) {
            utils = new com.lidroid.xutils.HttpUtils();
        }
        if (dataStore == null) {
            dataStore = new com.lidroid.xutils.d.d();
            dataStore.c("saltkey", "");
        }

        // For the fixed id "66666" the input box is hidden and a fixed title replaces sendName.
        // The success handler repeats this input-box check because error handling may have hidden
        // the box.
        if (showUid.equals("66666")) {
            inputBox.setVisibility(View.GONE);
        } else {
            inputBox.setVisibility(View.VISIBLE);
        }

        if (showUid.equals("66666")) {
            titleText.setText("杏趣小助手");
            spanerText.setVisibility(View.GONE);
            deleteSpanerView.setVisibility(View.GONE);
        } else {
            titleText.setText(sendName);
        }

        // The banner and its close icon fade in from alpha 0.1 to 1.0 over 3000 ms; the runnable
        // posted for 5000 ms runs 2000 ms after the fade-in ends.
        Animation contentAlpha = new AlphaAnimation(0.1f, 1.0f);
        contentAlpha.setDuration(3000);
        spanerText.startAnimation(contentAlpha);
        deleteSpanerView.startAnimation(contentAlpha);

        Handler handler = new Handler();
        handler.postDelayed(new FadeOutRunnable(this), 5000);

        // refreshLayout and messageListView are looked up here rather than in loadData, so
        // anything that uses them must run after initData.
        refreshLayout = (FeiHuaRefreshLayout) findViewById(R.id.swipe_container);
        messageListView = (SwipeMenuListView) findViewById(R.id.lv_message_detial);
        refreshLayout.setListView(messageListView);
        refreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
    }

    private void setListeners() {
        messageListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        backView.setOnClickListener(new FinishClickListener(this));
        takePicView.setOnClickListener(new PicUploadClickListener(this));
        deleteSpanerView.setOnClickListener(new HideImagesClickListener(this));
        inputEdit.addTextChangedListener(new MessageInputWatcher(this));
        sendButton.setOnClickListener(new MessageDetailSendClickListener(this));
        refreshLayout.setOnRefreshListener(new MessageDetailRefreshListener(this));
        refreshLayout.setOnLoadListener(new MessageDetailLoadMoreListener(this));
        messageListView.setOnScrollListener(new MessageDetailScrollListener(this));
    }

    /**
     * Input is trimmed before it is checked. Text that is empty after trimming gets input_null,
     * text over 500 characters gets input_content_500 (500 passes, 501 fails), and offline sends
     * get no_netconnect, each without a request. The trimmed text stays in inputText because the
     * send-success handler builds the local entry from it.
     */
    final void sendMessage() {
        inputText = inputEdit.getText().toString().trim();

        if (NetworkUtils.isNetworkAvailable(this)) {
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(this, R.string.input_null, Toast.LENGTH_SHORT).show();
            } else if (inputText.length() > 500) {
                Toast.makeText(this, R.string.input_content_500, Toast.LENGTH_SHORT).show();
            } else { //发送私信
                dataManager.performRequest(RequestType.SENDMESSAGE, requestBuilder.buildSendLetterParams(showUid, inputText));
                isSending = true;
                isLoadMore = false;
            }
        } else {
            Toast.makeText(this, R.string.no_netconnect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for messages relative to the id at index 0 with direction "down", and the replies are
     * inserted at the front. With an empty list no request is sent and only the indicators stop.
     */
    final void loadMoreMessages() {
        isScrollToBottom = false;
        isLoadMore = true;
        isSending = false;
        if (messages.size() != 0) {
            dataManager.performRequest(RequestType.MESSAGEDETIAL, requestBuilder.buildOperateParams(showUid, messages.get(0).getId(), "down"));
        } else {
            //说明没有更多消息刷新
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    /**
     * The indicators always stop first, and a non-zero errno changes nothing else. On errno "0" a
     * load-more reply goes in front and any other reply replaces the list; for example, 20
     * messages plus a 10-message load-more page gives 30, with the new 10 at indices 0 to 9.
     */
    public void onEventMainThread(MessageDetialResponse response) {
		refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        if (response.getErrno().equals("0")) {
            if (showUid.equals("66666")) {
                inputBox.setVisibility(View.GONE);
            } else {
                inputBox.setVisibility(View.VISIBLE);
            }
			isFirstLoad = false;
            if (isLoadMore) {
                messages.addAll(0, response.getData());
            } else {
                messages.clear();
                messages.addAll(response.getData());
            }
			refreshAdapter();
            // Only loads that left isScrollToBottom true jump to the last item, at index size - 1.
            if (isScrollToBottom) {
                messageListView.setSelection(messages.size() - 1);
            }
		}
    }

    /**
     * On errno "0" the input is cleared and a local entry is appended from inputText, the stored
     * default avatar, the reply's server time and showUid as recipient, so the sent text shows
     * without a reload. Errno "27100" shows one of two toasts, picked by whether the stored sex is
     * "1"; any other errno is ignored.
     */
    public void onEventMainThread(MessageTextSendResponse response) {
        if (response.getErrno().equals("0")) {
            inputEdit.setText("");
            MessageDetialResponse.DataEntity entity = new MessageDetialResponse.DataEntity();
            entity.setContent(inputText);
            entity.setDefault_avatar(Prefs.getString(this, "default_avatar", ""));
            entity.setCtime(response.getServertime());
            entity.setTouid(showUid);
            messages.add(messages.size(), entity);
            // refreshAdapter creates the adapter when no detail response has succeeded yet.
            refreshAdapter();
            messageListView.setSelection(messages.size() - 1);
        } else if (response.getErrno().equals("27100")) {
            if (Prefs.getString(this, "sex", "").equals("1")) {
                Toast.makeText(this, R.string.levelnotenough_man, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.levelnotenough_woman, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every branch follows one pattern: a load-more failure gets a toast; otherwise isCancelled
     * returns at once, a send failure gets a toast and a load failure hides the input box.
     * NetworkError uses network_error and the rest use server_error. showErrorState then gets type
     * 1 for ServerError, ParseError and HttpOkErrorNoError, and type 2 for NetworkError,
     * TimeoutError and any other error.
     */
    public void onEventMainThread(VolleyError error) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        if (error instanceof NetworkError) {
            if (isLoadMore) {
                Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                if (isCancelled) {
                    return;
                }
                if (isSending) {
                    Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    inputBox.setVisibility(View.GONE);
                }
            }
            showErrorState(isFirstLoad, isLoadFinished, 2);
        } else if (error instanceof ServerError) {
            if (isLoadMore) {
                Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else {
                if (isCancelled) {
                    return;
                }
                if (isSending) {
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    inputBox.setVisibility(View.GONE);
                }
            }
            showErrorState(isFirstLoad, isLoadFinished, 1);
        } else if (error instanceof ParseError) {
            if (isLoadMore) {
                Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else {
                if (isCancelled) {
                    return;
                }
                if (isSending) {
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    inputBox.setVisibility(View.GONE);
                }
            }
            showErrorState(isFirstLoad, isLoadFinished, 1);
        } else if (error instanceof TimeoutError) {
            if (isLoadMore) {
                Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else {
                if (isCancelled) {
                    return;
                }
                if (isSending) {
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    inputBox.setVisibility(View.GONE);
                }
            }
            showErrorState(isFirstLoad, isLoadFinished, 2);
        } else if (error instanceof HttpOkErrorNoError) {
            if (isLoadMore) {
                Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else {
                if (isCancelled) {
                    return;
                }
                if (isSending) {
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    inputBox.setVisibility(View.GONE);
                }
            }
            showErrorState(isFirstLoad, isLoadFinished, 1);
        } else {
            if (isLoadMore) {
                Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            } else {
                if (isCancelled) {
                    return;
                }
                if (isSending) {
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } else {
                    inputBox.setVisibility(View.GONE);
                }
            }
            showErrorState(isFirstLoad, isLoadFinished, 2);
        }
        // Stays true after the first handled failure, so later showErrorState calls receive true
        // for it.
        isLoadFinished = true;
        // Each handled failure installs a new retry listener on the error view.
        errorView.setOnRetryListener(new MessageDetailErrorRetryListener(this));
    }

    /**
     * The adapter is created on first use with messages, showUid and sendName; later calls only
     * notify it, since messages is changed in place and never reassigned.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new MessageDetailAdapter(this, messages, showUid, sendName);
            messageListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("msgDetail");
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, after the superclass call.
        hideKeyboard(inputEdit);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 22 and RESULT_OK, the "mList" string list from the extras goes into
        // imagePaths and a new thread handles it; data and its extras are used without null
        // checks. With code 23, photoSendState becomes 1, the isBackGround preference is set to
        // false, and the picture task starts on a new thread only if photoFile has a non-empty
        // path; otherwise photo_failure is shown. Other codes and cancelled results are ignored.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            imagePaths = data.getExtras().getStringArrayList("mList");
            new Thread(new MessageDetailPicSaveTask(this)).start();
        } else if (requestCode == 23 && resultCode == RESULT_OK) {
            photoSendState = 1;
            Prefs.putBoolean(this, "isBackGround", false);
            if (photoFile != null && !TextUtils.isEmpty(photoFile.getPath())) {
                new Thread(new MessageDetailPicSendTask(this)).start();
            } else {
                Toast.makeText(context, R.string.photo_failure, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the common request parameters as a header map and starts an upload of picPath to url.
     * The constructor takes width, then the header, then height, and reports through the handler
     * passed in.
     */
    void sendPicAndText(String picPath, String url, int width, int height, Handler uiHandler) {
        Map<String, String> header = new RequestBuilder(context).addCommonParams(new HashMap<String, String>());
        new HttpSendPicAndString(picPath, url, width, header,
                height, uiHandler).execute();
    }

    /**
     * Posts a picture message with empty text for showUid to SEND_PLETTER_URL; the success
     * listener gets messageId and path so the reply can be matched to its entry. The request goes
     * on picSendQueue, which onDestroy cancels and stops.
     */
    void uploadPicture(String path, String messageId) {
        Map<String, String> params = new RequestBuilder(this).
                buildSendLetterWithPicParams(showUid, "", path);
        JacksonRequest<MessagePicSendResponse> request =
                new JacksonRequest<>(
                        Request.Method.POST, ApiUrls.SEND_PLETTER_URL, MessagePicSendResponse.class,
                        params, new PicSendSuccessListener(this, messageId, path),
                        new PicSendErrorListener(this));
        picSendQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // refreshTimer and networkReceiver are set in onCreate, so they are cancelled and
        // unregistered without null checks; picSendQueue is null-checked, and its matching
        // requests are cancelled before it stops.
        super.onDestroy();

        if (picSendQueue != null) {
            picSendQueue.cancelAll(new FHRequestFilter());
            picSendQueue.stop();
        }

        refreshTimer.cancel();

        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets the request counters and photoSendState to 0 when any reported network is in state
     * CONNECTED; other states leave them unchanged.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] infoArray = cm.getAllNetworkInfo();
                for (int i = 0; i < infoArray.length; i++) {
                    NetworkInfo.State state = infoArray[i].getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        requestErrorCount = 0;
                        requestRetryCount = 0;
                        photoSendState = 0;
                    }
                }
            }
        }
    }

    /**
     * With more than 15 items the window pans, and the layout is scrolled by the height the
     * keyboard covers. For example, root height 1920 with frame top 72 and bottom 1100 gives
     * showHeight 1028 and offset 892; since 1100 is not 1920, the layout scrolls to 892 - 72 =
     * 820. When the frame bottom equals the root height, the scroll returns to 0, and without an
     * adapter nothing happens.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            if (adapter != null) {
                if (adapter.getCount() <= softInputThreshold) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    // 根据键盘遮挡的高度滚动布局
                    Rect rect = new Rect();
                    scrollLayout.getWindowVisibleDisplayFrame(rect);
                    int hideHeight = scrollLayout.getRootView().getHeight();
                    int showHeight = rect.bottom - rect.top;
                    int offset = hideHeight - showHeight;
                    if (hideHeight != rect.bottom) {
                        scrollLayout.scrollTo(0, offset - rect.top);
                    } else {
                        scrollLayout.scrollTo(0, 0);
                    }
                }
            }
        }
    }
}
