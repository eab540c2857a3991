/*
 * Lets the user type feedback and sends it as a FEEDBACK request through the inherited data
 * manager. The reply comes back over EventBus. onCreate runs loadData, initData and initListeners
 * in that order, so views are found before they are filled and wired. From send until a
 * FeedBackResponse or VolleyError event arrives, the screen is locked: submitting is set, both
 * buttons are disabled and progress is shown. The activity is registered with EventBus only
 * between onResume and onPause, so replies are handled only while it is in the foreground.
 */
package cn.com.fh21.qlove.ui.me.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.util.Prefs;
import com.rey.material.widget.Button;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.FeedBackResponse;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class FeedBackActivity extends BaseActivity {

    private View titleBar;
    private TextView rightText;
    private EditText contentEdit;
    private TextView titleText;
    private ImageView backIcon;
    private Button submitButton;
    /**
     * Set true when a request is sent. Cleared by a FeedBackResponse event or a VolleyError event.
     * Read by onBackPressed and FeedBackCloseListener.
     */
    boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Stores the parent of the root layout in the inherited container field before the other
        // set-up steps run.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        loadData();
        initData(savedInstanceState);
        initListeners();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("feedBack");
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        titleBar = findViewById(R.id.title_bar);
        backIcon = (ImageView) titleBar.findViewById(R.id.iv_back);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        submitButton = (Button) findViewById(R.id.btn_submit);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        rightText = (TextView) titleBar.findViewById(R.id.tv_right);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText("意见反馈");
        // The history link is shown only when the stored isLogin preference is true; it defaults
        // to false when the key is absent.
        boolean isLogin = Prefs.getBoolean(this, "isLogin", false);
        if(isLogin){
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("历史反馈");
        }else{
            rightText.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        backIcon.setOnClickListener(new FeedBackCloseListener(this));
        rightText.setOnClickListener(new HistoryClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    final void submitFeedback(){
        // The empty case is caught first, so the second branch fires only for trimmed lengths
        // under 5 or over 200. A trimmed 4-character text is rejected, while a 5- to 200-character
        // text is sent.
        String content = contentEdit.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this,R.string.input_feedback_content,Toast.LENGTH_SHORT).show();
        }else if(!TextUtils.isEmpty(content) && content.length() < 5 || content.length() > 200){
            Toast.makeText(this,R.string.input_feedback_content_500,Toast.LENGTH_SHORT).show();
        }else {
            // The lock is set before sending and released in the FeedBackResponse or VolleyError
            // handler.
            submitting = true;
            showProgress();
            rightText.setEnabled(false);
            submitButton.setEnabled(false);
            dataManager.performRequest(RequestType.FEEDBACK,requestBuilder.buildContentParams(content));
        }
    }

    /**
     * Errno "0" is handled as success. Any other errno releases submitting and re-enables both
     * buttons.
     */
    public void onEventMainThread(FeedBackResponse result){
        if(result.getErrno().equals("0")){
            submitButton.setEnabled(true);
            rightText.setEnabled(true);
            submitting = false;
            contentEdit.setText("");
            hideProgress();
            Toast.makeText(this,R.string.feedbacksucces,Toast.LENGTH_SHORT).show();
            boolean isLogin = Prefs.getBoolean(this, "isLogin", false);
            if (isLogin) {

                // The zero delay posts the step to the main looper, so it runs after this handler
                // returns. Logged-in users are taken to the history screen, which opens on top of
                // this one.
                new Handler().postDelayed(new StartHistoryRunnable(this), 0);
            } else {

                new Handler().postDelayed(new FinishFeedBackRunnable(this), 0);
            }
        } else {
            hideProgress();
            submitting = false;
            rightText.setEnabled(true);
            submitButton.setEnabled(true);
            // The message text is looked up from the errno; the typed content is kept so the user
            // can send again.
            Toast.makeText(this, ErrorCode.lookupMessage(this, result.getErrno()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network-level failures release the lock and re-enable both buttons without showing a
     * message, and the typed text stays in place.
     */
    public void onEventMainThread(VolleyError error){
        hideProgress();
        submitting = false;
        rightText.setEnabled(true);
        submitButton.setEnabled(true);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("feedBack");
        super.onPause();
        hideKeyboard(contentEdit);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // While a request is in flight the back key is ignored, which keeps the screen alive to
        // receive the reply.
        if(!submitting) {
            super.onBackPressed();
        }
    }
}
