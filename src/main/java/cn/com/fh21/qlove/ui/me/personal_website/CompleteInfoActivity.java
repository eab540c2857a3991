/*
 * Shows one profile form in two modes chosen by the "isUpdate" intent extra: completing a new
 * profile (avatar, nickname, gender, followed topics) or editing an existing one (avatar,
 * nickname, gender, age, constellation). loadData binds the views, switches the visible sections
 * and prefills them from intent extras or Prefs. Clicks route through onClick to pickers or to
 * submit, which validates input and has postProfile send the request on a thread pool. The reply
 * arrives in CommitHandler, which writes login flags and the nickname to Prefs and closes the
 * screen. The avatarChanged flag is the shared "edited" marker read by the done button and the
 * back-key dialog.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.ZodiacUtils;
import cn.com.fh21.fhtools.views.ActionSheetDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.com.fh21.fhtools.views.ClearEditText;
import cn.com.fh21.fhtools.views.MessageDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.FHApplication;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.base.bean.Captchar;
import cn.com.fh21.qlove.bean.response.TopicListResponse;
import cn.com.fh21.qlove.ui.homepage.HomeActivity;
import cn.com.fh21.qlove.ui.other.PhotoPopup;

import com.android.volley.toolbox.HttpMultipartPost;
import com.android.volley.toolbox.HttpSendPicAndString;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人资料、完善资料
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText nickNameEdit;//昵称编辑框
    private CircleImageView completeIcon;
    private CircleImageView updateIcon;
    private RelativeLayout completeIconLayout;
    private RelativeLayout updateIconLayout;
    private Button topicButton;		// 关注的话题
    private Button finishButton;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    private LinearLayout completeTopicLayout;
    private LinearLayout updateAgeLayout;
    TextView ageText;
    TextView constellationText;
    private ImageView completeAuditingImage;
    private ImageView updateAuditingImage;

    private View inflatedView;

    /**
     * Used as a switch label in CommitHandler, so it must stay a compile-time constant; its value
     * matches the literal 1 handed to HttpSendPicAndString in postProfile.
     */
    private final int commitWhat = 1;

    /**
     * Set once from the intent in loadData and read by postProfile, initTitleBar, onActivityResult
     * and onKeyDown to pick the edit-mode path.
     */
    protected boolean isUpdate;
    /**
     * Local file path returned by the avatar picker in onActivityResult; stays null until the user
     * picks one, and is then sent with the request and saved as "header_auditing" on success.
     */
    private String headerPath;					// 本地头像位置
    private String nickName;
    /**
     * Comma-joined topic ids built by submit in complete mode; an empty string when no topic is
     * chosen, since postProfile calls toString on it.
     */
    private String topicIds;
    Context context;
    /**
     * "1" for male and "2" for female, both when read from Prefs and when set by submit.
     */
    private String sex;
    String constellation;
    /**
     * Avatar URL from the "third_img" extra; in complete mode it counts as an avatar, so submit
     * accepts it in place of a picked file.
     */
    private String thirdPartyImage;
    /**
     * Despite its name, set by tapping the edit-mode avatar, age or constellation; when false the
     * done button just closes and confirmExit skips its dialog.
     */
    boolean avatarChanged;

    private HttpMultipartPost multipartPost;
    private CommitHandler uiHandler;

    // 关注的话题
    private List<TopicListResponse.TopicListEntity> topics = new ArrayList<TopicListResponse.TopicListEntity>();

    /**
     * From the "isBase" extra; when true a successful commit opens HomeActivity before this screen
     * finishes.
     */
    private boolean fromBase;

    private String defaultAvatar;

    /**
     * Receives the upload reply on the thread whose Looper it was built on, which is the main
     * thread since loadData runs from onCreate, so it may touch views directly.
     */
    class CommitHandler extends Handler {

        /**
         * The argument is ignored; the handler uses the enclosing activity's context field.
         */
        public CommitHandler(Context context) {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Called before the switch so the progress indicator is cleared for any message,
            // including unexpected codes.
            hideProgress();
            switch (msg.what) {
                case commitWhat:
                    hideProgress();
                    ObjectMapper mapper = new ObjectMapper();
                    Captchar cap = null;
                    try {
                        // msg.obj is expected to be the raw JSON body; a parse failure leaves cap
                        // null and falls through to the server-error branch.
                        cap = mapper.readValue((String) msg.obj, Captchar.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (cap != null) {
                        // An errno of "0" is the success code; any other code is shown through
                        // ErrorCode.lookupMessage and the form stays open.
                        if ("0".equals(cap.getErrno())) {
                            if(!isUpdate) Toast.makeText(context, R.string.commit_succes, Toast.LENGTH_LONG).show();
                            // These flags mark the profile as complete and the user as logged in
                            // for the rest of the app.
                            Prefs.putBoolean(context, "need_perfect", false);
                            Prefs.putBoolean(context, "isLogin", true);
                            Prefs.putBoolean(context, "isJPushStart", true);
                            if (!TextUtils.isEmpty(headerPath))
                                Prefs.putString(context, "header_auditing", "file://" + headerPath);
                            // backend_nickname is the fallback that initViews and fillFormFromPrefs
                            // read when the form is opened again.
                            Prefs.putString(context, "backend_nickname", nickName);
                            // Only launches from the base flow continue to HomeActivity; other
                            // callers just return to the previous screen.
                            if(fromBase) {
                                Intent intent = new Intent(context, HomeActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            // Re-enables the four controls that submit disabled, so the user can
                            // correct the input and retry.
                            finishButton.setEnabled(true);
                            topicButton.setEnabled(true);
                            findViewById(R.id.iv_back).setEnabled(true);
                            findViewById(R.id.tv_right).setEnabled(true);
                            Toast.makeText(context, ErrorCode.lookupMessage(context, cap.getErrno()), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        finishButton.setEnabled(true);
                        topicButton.setEnabled(true);
                        findViewById(R.id.iv_back).setEnabled(true);
                        findViewById(R.id.tv_right).setEnabled(true);
                        Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Network or upload failure reported by the request task; it only restores the
                // controls and keeps the entered data.
                case HttpMultipartPost.ERROR:
                    Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                    hideProgress();
                    finishButton.setEnabled(true);
                    topicButton.setEnabled(true);
                    findViewById(R.id.iv_back).setEnabled(true);
                    findViewById(R.id.tv_right).setEnabled(true);
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // container is the parent of the layout root; it anchors the photo popup and is passed to
        // hideKeyboard.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        inflatedView= LayoutInflater.from(this).inflate(R.layout.activity_complete_info, null);
        // Must be set before loadData, because initViews, fillFormFromPrefs and CommitHandler all
        // use this field for Prefs and toasts.
        context = this;
        loadData();
        // Runs after loadData because it branches on isUpdate, which loadData reads from the
        // intent.
        initTitleBar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        Intent intent =getIntent();
        isUpdate =  intent.getBooleanExtra("isUpdate", false);
        fromBase =  intent.getBooleanExtra("isBase", false);
        thirdPartyImage =  intent.getStringExtra("third_img");
        nickName =  intent.getStringExtra("nickName");
        // Registers the activity with the application's activity list.
        FHApplication.getInstance().addActivity(CompleteInfoActivity.this);
        completeTopicLayout = (LinearLayout)findViewById(R.id.ll_complete_topic);
        updateAgeLayout = (LinearLayout)findViewById(R.id.ll_update_age);
        nickNameEdit = (ClearEditText)findViewById(R.id.ed_complete_nickName);
        completeIcon = (CircleImageView)findViewById(R.id.img_complete_icon);
        updateIcon = (CircleImageView)findViewById(R.id.img_update_icon);
        completeAuditingImage = (ImageView)findViewById(R.id.img_complete_auditing);
        updateAuditingImage = (ImageView)findViewById(R.id.img_update_auditing);
        ageText = (TextView)findViewById(R.id.tv_update_age);
        constellationText = (TextView)findViewById(R.id.tv_update_cons);
        completeIconLayout = (RelativeLayout)findViewById(R.id.rl_icon_complete);
        updateIconLayout = (RelativeLayout)findViewById(R.id.rl_icon_update);
        finishButton = (Button)findViewById(R.id.btn_complete_finish);
        topicButton = (Button)findViewById(R.id.btn_complete_topic);
        femaleRadio = (RadioButton)findViewById(R.id.cb_complete_famale);
        maleRadio = (RadioButton)findViewById(R.id.cb_complete_male);

        // Edit mode shows the update avatar and the age/constellation row and hides the finish
        // button, since it submits through the title bar's done text instead.
        if (isUpdate) {
            completeIconLayout.setVisibility(View.GONE);
            updateIconLayout.setVisibility(View.VISIBLE);
            completeTopicLayout.setVisibility(View.GONE);
            updateAgeLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
            fillFormFromPrefs();
        } else {
            completeIconLayout.setVisibility(View.VISIBLE);
            updateIconLayout.setVisibility(View.GONE);
            completeTopicLayout.setVisibility(View.VISIBLE);
            updateAgeLayout.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            initViews();
        }

        topicButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        constellationText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        completeIcon.setOnClickListener(this);
        updateIcon.setOnClickListener(this);

        // Reset to enabled because submit disables these four controls while a request is running.
        finishButton.setEnabled(true);
        topicButton.setEnabled(true);
        findViewById(R.id.iv_back).setEnabled(true);
        findViewById(R.id.tv_right).setEnabled(true);

        // Must exist before any submit, because postProfile hands it to the request task for the
        // reply.
        uiHandler = new CommitHandler(context);
        RadioCheckListener radioListener = new RadioCheckListener(this);
        nickNameEdit.addTextChangedListener(new NickNameWatcher(this));
        femaleRadio.setOnCheckedChangeListener(radioListener);
        maleRadio.setOnCheckedChangeListener(radioListener);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    private void initViews() {
        // Without a third-party image the default avatar resource is shown; submit will then
        // demand a picked photo before sending.
        if(TextUtils.isEmpty(thirdPartyImage)){
            completeIcon.setImageResource(R.mipmap.user_tx);
            updateAuditingImage.setImageResource(R.mipmap.wszl_htx);
        }else {
            ImageLoader.getInstance().displayImage(thirdPartyImage, completeIcon);
            updateAuditingImage.setImageResource(R.mipmap.wszl_htx);

        }
        String myNickName=nickName;
        // The nickname extra wins; otherwise the last saved backend nickname is used, and an empty
        // result leaves the field blank.
        if(TextUtils.isEmpty(myNickName)){
            myNickName= Prefs.getString(context, "backend_nickname", "");
            nickNameEdit.setText(myNickName);
        }else {
            nickNameEdit.setText(myNickName);
        }
        String myGender= Prefs.getString(context, "sex", "");
        if(!TextUtils.isEmpty(myGender)){
            // Only "1" or "2" checks a radio; any other stored value leaves both unchecked, so
            // submit will ask for a gender.
            if("1".equals(myGender)){
                femaleRadio.setChecked(false);
                maleRadio.setChecked(true);
            }else if ("2".equals(myGender)){
                femaleRadio.setChecked(true);
                maleRadio.setChecked(false);
            }
        }
    }

    private void fillFormFromPrefs() {
        // A non-empty "header_auditing" means an avatar was uploaded earlier, so it is shown with
        // the review badge instead of the default avatar.
        String header = Prefs.getString(context, "header_auditing", "");
        if(!"".equals(header)) {
            ImageLoader.getInstance().displayImage(header, updateIcon);	// 用户头像
            updateAuditingImage.setImageResource(R.mipmap.txsh);
        } else {
            defaultAvatar = Prefs.getString(context, "default_avatar", "");
            ImageLoader.getInstance().displayImage(defaultAvatar, updateIcon);
            updateAuditingImage.setImageResource(R.mipmap.wszl_htx);
        }
        nickNameEdit.setText(Prefs.getString(context, "backend_nickname", "")); 	// 昵称
        // These locals shadow the sex and constellation fields; only constellation is copied back
        // to the field below.
        String sex = Prefs.getString(context, "sex", "");							// 性别
        String age = Prefs.getString(context, "age", "");							// 年龄
        String constellation = Prefs.getString(context, "constellation", "");		// 星座
        if(!TextUtils.isEmpty(sex)) {
            if ("1".equals(sex)) {
                femaleRadio.setChecked(false);
                maleRadio.setChecked(true);
            } else if ("2".equals(sex)) {
                femaleRadio.setChecked(true);
                maleRadio.setChecked(false);
            }
        }
        if(!TextUtils.isEmpty(age))
            ageText.setText(age);
        if(!TextUtils.isEmpty(constellation)) {
            // The stored constellation is a number string converted to a display name; a
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            constellationText.setText(ZodiacUtils.getZodiacName(Integer.parseInt(constellation)));
            this.constellation = constellation;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive too quickly after the previous one are dropped entirely, so no case
        // below runs.
        if (!ClickUtils.isFastClick()) {	// 防止快速点击
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                hideKeyboard(v);
            switch (v.getId()) {
                case R.id.img_complete_icon:	// 上传头像
                    showPhotoPopup();
                    break;
                // While an uploaded avatar is still stored as under review, a new one cannot be
                // picked; the flag is still set, so leaving will ask for confirmation.
                case R.id.img_update_icon:
                    avatarChanged = true;
                    String auditingHeader = Prefs.getString(context, "header_auditing", "");
                    if(TextUtils.isEmpty(auditingHeader)) showPhotoPopup();
                    else
                        Toast.makeText(context, R.string.avatar_reviewed, Toast.LENGTH_SHORT).show();
                    break;
                case R.id.btn_complete_topic:
                    Intent intent1 = new Intent(context, ConcernedTopic.class);
                    intent1.putExtra("topics", (Serializable) topics);
                    // Request code 7 is matched in onActivityResult, where the picker's "topic"
                    // extra replaces the current list.
                    startActivityForResult(intent1, 7);
                    break;
                case R.id.tv_update_age:
                    // Opening the age picker counts as an edit even if no age is chosen.
                    avatarChanged = true;
                    new ActionSheetDialog(context).builder()
                            .setTitle("年龄").setCancelable(false)
                            .setItems(getAges(),new TextPickListener(this)).show();
                    break;
                case R.id.tv_update_cons:
                    avatarChanged = true;
                    new ActionSheetDialog(context).builder()
                            .setTitle("星座").setCancelable(false)
                            .setItems(getConstellations(), new ValuePickListener(this)).show();
                    break;
                case R.id.btn_complete_finish:	// 提交
                    submit(false);
                    break;
                case R.id.tv_right:	// 提交
                    // Without any recorded edit the done button closes the screen without sending
                    // anything.
                    if (avatarChanged)
                        submit(true);
                    else
                        finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The parameter shadows the isUpdate field: it picks which fields are gathered here, while
     * postProfile checks the field; the finish button only shows in complete mode and the done
     * text only in edit mode, so both agree.
     */
    private void submit(boolean isUpdate) {
        nickName = nickNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            Toast.makeText(context, "请输入2-14个字符的昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is counted in chars after trimming: "a" is rejected, "ab" passes, and a 15-char
        // name is rejected.
        if (nickName.length() < 2 || nickName.length() > 14) {
            Toast.makeText(context, "昵称由2-14个字符组成", Toast.LENGTH_SHORT).show();
            return;
        }
        if (maleRadio.isChecked()) {
            sex = "1";
        } else if (femaleRadio.isChecked()) {
            sex = "2";
        } else {
            Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        String age = "";
        if (isUpdate) {
            age = ageText.getText().toString().trim();
        } else {
            // Ids are appended with a leading comma and the first char is dropped: topics 3 and 8
            // give ",3,8", then "3,8".
            if (topics.size() != 0 && topics != null) {
                StringBuilder builder = new StringBuilder();
                for (TopicListResponse.TopicListEntity topic : topics) {
                    builder.append("," + topic.getId());
                }
                topicIds = builder.substring(1);
            } else {
                topicIds = "";
            }
        }
        // Complete mode needs either a picked file or a third-party image; edit mode may send
        // without a new avatar.
        if (!isUpdate && TextUtils.isEmpty(headerPath) && TextUtils.isEmpty(thirdPartyImage)) {
            Toast.makeText(context, "请上传头像", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Controls are disabled before the request starts, so no second submit can begin until
        // CommitHandler re-enables them or closes the screen.
        showProgress();
        finishButton.setEnabled(false);
        topicButton.setEnabled(false);
        findViewById(R.id.tv_right).setEnabled(false);
        findViewById(R.id.iv_back).setEnabled(false);
        postProfile(age);
        submitting = true;
    }

    private boolean submitting;

    private void postProfile(String age) {
        HttpSendPicAndString task;
        // Edit mode sends age and constellation; complete mode sends topic ids instead, and both
        // send the avatar file path, which may be null.
        if (isUpdate) {
            task = new HttpSendPicAndString(ApiUrls.PERFECT_USER_DATA_URL, headerPath, 0,
                    requestBuilder.buildDetailedProfileParams(sex, age, nickName, constellation, thirdPartyImage), 1, uiHandler);
        } else {
            task = new HttpSendPicAndString(ApiUrls.PERFECT_USER_DATA_URL, headerPath, 0,
                    requestBuilder.buildProfileParams(sex, nickName, topicIds.toString(), thirdPartyImage), 1, uiHandler);
        }
        // Runs on the shared thread pool; the reply reaches uiHandler rather than this method.
        task.executeOnExecutor(HttpSendPicAndString.THREAD_POOL_EXECUTOR);
    }

    // 界面回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the chosen avatar's local path in the "header" extra; it is shown
        // at once with a file URI prefix.
        if (requestCode == 1) {	// 头像上传，拿到上传的头像位置
            if (data != null) {
                headerPath = data.getStringExtra("header");
                if (isUpdate) {
                    ImageLoader.getInstance().displayImage("file:///" + headerPath, updateIcon);
                } else {
                    ImageLoader.getInstance().displayImage("file:///" + headerPath, completeIcon);
                }
            }
        } else if (requestCode == 7) {
            if (data != null) {
                // The returned list replaces the whole selection, so it is also what submit and
                // the next picker launch see.
                topics = (List<TopicListResponse.TopicListEntity>) data.getSerializableExtra("topic");
                if (topics.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < topics.size(); i++) {
                        // Names are joined with a full-width comma and the first char dropped: "A"
                        // and "B" give "，A，B", then "A，B".
                        builder.append("，").append(topics.get(i).getName());
                    }
                    String aboutText = builder.substring(1);
                    topicButton.setText(aboutText);
                } else {
                    topicButton.setText("");
                }
            }
        }
    }

    private void initTitleBar() {
        // In complete mode the back arrow is hidden, so leaving goes through the back key's
        // dialog.
        if (!isUpdate) {
            ImageView back = (ImageView) findViewById(R.id.iv_back);
            back.setOnClickListener(new FinishActivityListener(this));
            back.setVisibility(View.GONE);
            android.widget.TextView title = (android.widget.TextView) findViewById(R.id.tv_title);
            title.setText("完善资料");
        } else {
            ImageView back = (ImageView) findViewById(R.id.iv_back);
            // In edit mode the done text is wired to onClick, where it either submits or closes
            // depending on avatarChanged.
            back.setOnClickListener(new HideKeyboardListener(this));
            android.widget.TextView title = (android.widget.TextView) findViewById(R.id.tv_title);
            title.setText("编辑资料");
            android.widget.TextView done = (android.widget.TextView) findViewById(R.id.tv_right);
            done.setText("完成");
            done.setVisibility(View.VISIBLE);
            done.setOnClickListener(this);
        }
    }

    protected void showPhotoPopup() {
        // The callback receives the chosen image; container is the view the popup attaches to.
        PhotoPopup.showPhotoPopup(context, container, new ImagePickCallback(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only gets touches that no view handled, so tapping empty space hides the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(null != getCurrentFocus()) {
                IBinder windowToken = getCurrentFocus().getWindowToken();
                if(null != windowToken) {
                    hideKeyboard(container);
                }
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        // Page start and end for the analytics page "completeinfo" are paired across onResume and
        // onPause.
        MobclickAgent.onPageStart("completeinfo");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("completeinfo");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears state kept in fields, including the topic list.
        nickName = null;
        constellation = null;
        isUpdate = false;
        avatarChanged = false;
        submitting = false;
        topics.clear();
        topicIds = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(null != getCurrentFocus()) {
                IBinder windowToken = getCurrentFocus().getWindowToken();
                if(null != windowToken) {
                    hideKeyboard(container);
                }
            }
            // Complete mode always asks before leaving; edit mode asks only if something was
            // edited.
            if (!isUpdate) {
                showLeaveDialog();
            } else {
                confirmExit();
            }
            // The dialogs decide whether to leave, so back must not finish the screen here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLeaveDialog() {
        // The right button uses DialogConfirmListener and the left one
        // CompleteInfoConfirmListener, each given the dialog.
        final MessageDialog dialog = new MessageDialog(context, 2, "再看看", "真走了", false);
        dialog.setTitle("真的要离开杏儿吗？");
        dialog.setRightButtonListener(new DialogConfirmListener(this,dialog));
        dialog.setLeftButtonListener(new CompleteInfoConfirmListener(this,dialog));
    }

    final void confirmExit() {
        // 编辑资料时
        if (avatarChanged) {
            final MessageDialog dialog = new MessageDialog(context, 0, "是", "否", true);
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否放弃此次编辑？");
            dialog.setRightButtonListener(new DialogDismissListener(this,dialog));
            dialog.setLeftButtonListener(new DialogCancelListener(this,dialog));
        } else {
            finish();
        }
    }

    /**
     * The picker shows the twelve names in this fixed order.
     */
    private List<String> getConstellations() {
        List<String> constellations = new ArrayList<String>();
        constellations.add("白羊座");
        constellations.add("金牛座");
        constellations.add("双子座");
        constellations.add("巨蟹座");
        constellations.add("狮子座");
        constellations.add("处女座");
        constellations.add("天秤座");
        constellations.add("天蝎座");
        constellations.add("射手座");
        constellations.add("魔羯座");
        constellations.add("水瓶座");
        constellations.add("双鱼座");
        return constellations;
    }

    private List<String> getAges() {
        List<String> ages = new ArrayList<String>();
        // Both bounds are inclusive, giving 32 entries from "18" to "49" as strings.
        for (int i = 18; i <=49; i++)
            ages.add(i + "");
        return ages;
    }
}
