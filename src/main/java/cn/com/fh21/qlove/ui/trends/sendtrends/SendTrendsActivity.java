/*
 * Screen for composing and publishing a post with text, an optional topic and up to 8 images.
 * Topics come from ChangeTopicActivity (request 24), images from the gallery (22) or camera (23),
 * all merged in onActivityResult. On send, text-only posts go straight to sendTrends. Posts with
 * images are first uploaded by a background task; results collect in uploadResults via
 * uploadHandler, are serialized to JSON and passed to sendTrends. The server's reply code and
 * failures come back as EventBus events, which finish the screen or restore the send button.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.config.AppConfig;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.MessageDialog;
import com.rey.material.widget.RelativeLayout;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.PublicTrends;
import cn.com.fh21.qlove.bean.response.SendTrendsFailBean;
import cn.com.fh21.qlove.request.RequestType;
import cn.com.fh21.qlove.ui.me.message.chooseimage.SelectedImages;
import cn.com.fh21.qlove.ui.other.PhotoPopup;

import com.android.volley.toolbox.HttpSendPicAndString;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendTrendsActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout rootLayout, topicLayout;
    RelativeLayout loadingLayout;
    private TextView topicText;
    TextView sendButton;
    private TextInputLayout inputLayout;
    private EditText contentEdit;
    private GridView imageGrid;
    private String content;
    /**
     * Only uploadPaths starts as a list; imagePaths is assigned in submit and clickedImages in
     * onItemClick.
     */
    List<String> clickedImages, imagePaths, uploadPaths = new ArrayList<>();
    private ImagePickerAdapter imageAdapter;
    /**
     * initialImages becomes the adapter's shared images list on the first showImages call.
     */
    private List<String> initialImages = new ArrayList<>(), pendingImages = new ArrayList<>();
    String photoFileName;
    private com.lidroid.xutils.d.c_2 downloadHandler;
    private com.lidroid.xutils.d.d downloader;
    /**
     * Passed to every upload as the total count.
     */
    public int imageCount = 0;
    /**
     * Set once the server replies; onStart then finishes the screen with a success toast.
     */
    private boolean sent = false;

    private String topicId;

    // Entry points for the helper classes of this screen, which cannot reach the private methods.
    static String callSerializeResults(SendTrendsActivity activity, List list) {
        return activity.serializeResults(list);
    }

    static void callSendTrends(SendTrendsActivity activity, String pic) {
        activity.sendTrends(pic);
    }

    static void callUploadPic(SendTrendsActivity activity, String url, String path, int index, int total, Handler handler) {
        activity.uploadPic(url, path, index, total, handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_trends);
        // loadData finds the views that every following call uses (imageGrid, rootLayout,
        // topicLayout, topicText), so it must run first.
        loadData();
        bindTopicClick();
        showImages(initialImages);
        initTopicFromIntent();
        enableCancelOnStop();
        EventBus.getDefault().register(this);
    }

    /**
     * A caller can preselect a topic with the "name" and "id" extras; a missing name shows the
     * placeholder text.
     */
    private void initTopicFromIntent() {
        Intent intent = getIntent();
        String topicTitle = intent.getStringExtra("name");
        topicId = intent.getStringExtra("id");
        showTopicName(topicTitle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sent) {
            Toast.makeText(this, R.string.send_succes, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void loadData() {
        View titleBar = findViewById(R.id.title_bar);
        // The parent of the root layout is kept as container; showPicker anchors the photo popup
        // on it.
        container = ((ViewGroup) findViewById(R.id.ll_root).getParent());
        initTitleBar(titleBar);
        findViews();

    }

    private void initTitleBar(View titleBar) {
        titleBar.findViewById(R.id.iv_back).setVisibility(View.GONE);
        TextView mTViewLeft = (TextView) titleBar.findViewById(R.id.tv_left);
        mTViewLeft.setVisibility(View.VISIBLE);
        mTViewLeft.setOnClickListener(this);
        mTViewLeft.setText("取消");
        TextView mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVTitle.setText("发布动态");
        sendButton = (TextView) findViewById(R.id.tv_right);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(this);
        sendButton.setText("发布");
        findViewById(R.id.iv_right).setVisibility(View.GONE);
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_null);
        topicLayout = (RelativeLayout) findViewById(R.id.rl_changetopic);
        topicText = (TextView) findViewById(R.id.tv_topics);
        inputLayout = (TextInputLayout) findViewById(R.id.textinput);
        contentEdit = inputLayout.getEditText();
        TextView picTitle = (TextView) findViewById(R.id.tv_explain);
        picTitle.setText(buildImageHint());
        imageGrid = (GridView) findViewById(R.id.gv_image);
        imageGrid.setOnItemClickListener(this);

        contentEdit.addTextChangedListener(this);
        loadingLayout.setOnClickListener(this);
    }

    private void bindTopicClick() {
        topicLayout.setOnClickListener(this);
    }

    /**
     * With more than 8 entries, it only shows a toast and does not redraw. The first call creates
     * the adapter around the given list. Later calls pass the adapter's own list, so notifying it
     * is enough.
     */
    private void showImages(List<String> list) {
        if (list.size() > 8) {
            Toast.makeText(context, R.string.one_send_more_eight, Toast.LENGTH_SHORT).show();
        } else if (imageAdapter == null) {
            imageAdapter = new ImagePickerAdapter(this, list, rootLayout);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 22 && resultCode == RESULT_OK) {
            List<String> selecImgs = imageAdapter.getImages();
            List chosenList = (List) data.getExtras().getSerializable("mList");
            if (chosenList != null) {
                // The paths are read from the static SelectedImages.selectedPaths; the "mList"
                // extra only decides whether to add them.
                selecImgs.addAll(SelectedImages.selectedPaths);
            }
            showImages(selecImgs);

            if (uploadPaths.size() > 0) {
                uploadPaths.clear();
                uploadResults.clear();
            }
        } else if (resultCode == RESULT_OK && requestCode == 23) {
            List<String> cameraPaths = imageAdapter.getImages();
            File photo = new File(AppConfig.rootDir, imageAdapter.getPendingPhotoName());
            if (photo.exists()) {
                cameraPaths.add(photo.getPath());
            }
            showImages(cameraPaths);
            if (uploadPaths.size() > 0) {
                uploadPaths.clear();
                uploadResults.clear();
            }
        } else if (requestCode == 24 && resultCode == RESULT_OK) {
            if (data != null) {
                String name = data.getStringExtra("name");
                topicId = data.getStringExtra("id");
                showTopicName(name);
            }
        }
    }

    /**
     * An empty or null name shows the grey placeholder; a real name is shown in blue.
     */
    private void showTopicName(String name) {
        if (!TextUtils.isEmpty(name)) {
            topicText.setText(name);
            topicText.setTextColor(Color.parseColor("#5a7ba8"));
        } else {
            topicText.setText("请选择话题");
            topicText.setTextColor(Color.parseColor("#999999"));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_changetopic:
                Intent intent = new Intent(context, ChangeTopicActivity.class);
                startActivityForResult(intent, 24);
                break;
            case R.id.tv_right:
                hideKeyboard(contentEdit);
                if (TextUtils.isEmpty(topicId)) {
                    Toast.makeText(context, R.string.need_chose_topic, Toast.LENGTH_SHORT).show();
                    return;
                }
                content = contentEdit.getText().toString().trim();
                if (content.length() > 1000) {
                    Toast.makeText(context, R.string.more_1000_word, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (uploadPaths.size() > 0) {
                    if (imageAdapter.getCount() != imagePaths.size()) {
                        uploadPaths.clear();
                        uploadResults.clear();
                        submit();
                        return;
                    }
                    showProgress();
                    loadingLayout.setVisibility(View.VISIBLE);
                    sendButton.setTextColor(Color.parseColor("#545568"));
                    sendButton.setEnabled(false);
                    new Thread(new SavePhotosTask(this)).start();
                    return;
                }
                submit();
                break;
            case R.id.tv_left:
                hideKeyboard(contentEdit);
                confirmExit();

                break;
        }
    }

    /**
     * Images present: send is disabled and a background UploadImagesTask is started. No images and
     * empty text: a toast only. Text only: sendTrends with an empty picture string. The button
     * stays disabled until a failure event or onStop.
     */
    private void submit() {
        imagePaths = imageAdapter.getImages();
        if (imagePaths.size() > 0) {
            showProgress();
            loadingLayout.setVisibility(View.VISIBLE);
            sendButton.setTextColor(Color.parseColor("#545568"));
            sendButton.setEnabled(false);

            new Thread(new UploadImagesTask(this)).start();
        } else if (content.length() <= 0) {
            Toast.makeText(context, R.string.send_some_content_pic, Toast.LENGTH_SHORT).show();
            return;
        } else {
            showProgress();
            loadingLayout.setVisibility(View.VISIBLE);
            sendButton.setTextColor(Color.parseColor("#545568"));
            sendButton.setEnabled(false);

            sendTrends("");
        }

    }

    /**
     * Each finished upload's result is collected here; serializeResults turns the list into the
     * picture parameter.
     */
    List<PublicTrends> uploadResults = new ArrayList<>();
    Handler uploadHandler = new UploadHandler(this);


    /**
     * Produces a JSON array with Jackson; if serialization fails, the empty string is returned.
     */
    private String serializeResults(List<PublicTrends> uploadResults) {
        ObjectMapper objectMapper = new ObjectMapper();
        String picList = "";
        try {
            picList = objectMapper.writeValueAsString(uploadResults);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return picList;
    }


    /**
     * content and topicId must already be set by onClick; pic is empty for text-only posts.
     */
    private void sendTrends(String pic) {
        Map<String, String> params = requestBuilder.buildPublishParams(pic, content, topicId);
        dataManager.performRequest(RequestType.SENDTRENDS, params);
    }


    /**
     * Receives every String posted on the default bus as the publish result code. "0" shows
     * success. "27005" shows a message chosen by the saved "sex" preference ("1" or "2", else
     * none). Every code finishes the screen.
     */
    public void onEventMainThread(String ret) {
        hideProgress();
        sent = true;
        loadingLayout.setVisibility(View.GONE);
        hideKeyboard(contentEdit);
        if ("0".equals(ret)) {
            Toast.makeText(context, R.string.public_succes, Toast.LENGTH_SHORT).show();
        } else if ("27005".equals(ret)) {
            String sex = Prefs.getString(context, "sex", "");
            if ("1".equals(sex)) {
                Toast.makeText(context, R.string.grades_not_enough_obtained_B, Toast.LENGTH_SHORT).show();
            } else if ("2".equals(sex)) {
                Toast.makeText(context, R.string.grades_not_enough_obtained_G, Toast.LENGTH_SHORT).show();
            }
        }
        finish();

    }

    /**
     * Undoes the busy state that submit and onClick set, so the user can send again.
     */
    public void onEventMainThread(SendTrendsFailBean sendTrendsFailBean) {
        hideProgress();
        sendButton.setTextColor(Color.parseColor("#ffffff"));
        sendButton.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
        Toast.makeText(context, R.string.send_fail, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("sendTrends");
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("sendTrends");
        super.onPause();
    }

    /**
     * Also restores the send button and overlay, so a screen left mid-send is usable when it
     * returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sendButton.setTextColor(Color.parseColor("#ffffff"));
        sendButton.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    public Spanned buildImageHint() {
        Spanned spanned = Html.fromHtml("<font color='#000000'>上传相关图片</font>" +
                "<font color='#999999'>（最多可上传8张照片）</font>");
        return spanned;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    /**
     * With no text, no topic and no images it finishes at once; otherwise it builds a confirmation
     * dialog whose buttons are handled by the exit listeners. The local content shadows the field
     * and does not change it.
     */
    private void confirmExit() {
        String content = contentEdit.getText().toString().trim();
        if (content.length() == 0 && TextUtils.isEmpty(topicId) && imageAdapter.getImages().size() == 0) {
            finish();
        } else {
            final MessageDialog dialog = new MessageDialog(this, 0, "是", "否");
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否放弃此次编辑？");
            dialog.setRightButtonListener(new ExitDialogRightListener(this, dialog));
            dialog.setLeftButtonListener(new ExitDialogLeftListener(this, dialog));
        }
    }


    private void showPicker() {
        PhotoPopup.showPhotoPopup(context, container, new PhotoChooserCallback(imageAdapter)
        );
    }

    /**
     * Common params come from a new RequestBuilder each call; the upload runs on
     * HttpSendPicAndString's thread pool and reports to the given handler with its index and
     * total.
     */
    private void uploadPic(String url, String path, int index, int total, Handler handler) {
        Map<String, String> params = new RequestBuilder(context).addCommonParams(new HashMap<String, String>());
        HttpSendPicAndString thread = new HttpSendPicAndString(url, path, index, params, total, handler);
        thread.executeOnExecutor(HttpSendPicAndString.THREAD_POOL_EXECUTOR);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            intercept = true;
        } else {
            intercept = super.onKeyDown(keyCode, event);
        }
        return intercept;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickedImages = imageAdapter.getImages();
        if (position != 8 && position == clickedImages.size()) {
            showPicker();
        }
    }


}
