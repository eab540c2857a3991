/*
 * Test screen with six buttons that start or clear third-party sign-in for the SINA, QQ and WEIXIN
 * platforms through ThirdLoginManager. onCreate inflates the layout, looks up the buttons and then
 * registers the activity as their shared click listener. onClick maps the clicked id to a platform
 * and an action.
 */
package cn.com.fh21.qlove.test;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.thirdlogin.ThirdLoginManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umenglogin);
        context = this;
        // findViews must run before bindListeners, which dereferences the button fields and would
        // fail on nulls otherwise.
        findViews();
        initData();
        bindListeners();
    }

    private Button sinaLoginButton;
    private Button sinaLogoutButton;
    private Button qqLoginButton;
    private Button qqLogoutButton;
    private Button wechatLoginButton;
    private Button wechatLogoutButton;

    private void bindListeners() {
        sinaLoginButton.setOnClickListener(this);
        sinaLogoutButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        qqLogoutButton.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
        wechatLogoutButton.setOnClickListener(this);
    }

    private void initData() {

    }

    private void findViews() {
        sinaLoginButton = (Button) findViewById(R.id.btn_sina_login);
        sinaLogoutButton = (Button) findViewById(R.id.btn_sina_logout);
        qqLoginButton = (Button) findViewById(R.id.btn_qq_login);
        qqLogoutButton = (Button) findViewById(R.id.btn_qq_logout);
        wechatLoginButton = (Button) findViewById(R.id.btn_wechat_login);
        wechatLogoutButton = (Button) findViewById(R.id.btn_wechat_logout);
    }

    /**
     * Each click builds a new ThirdLoginManager, passing the activity and that same object again
     * as context, so no manager state carries over between clicks. Ids not listed in the switch
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sina_login:
                // Login buttons call login and logout buttons call deleteOauth, each with the
                // matching platform constant.
                new ThirdLoginManager(this, context).login(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_sina_logout:
                new ThirdLoginManager(this, context).deleteOauth(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_qq_login:
                new ThirdLoginManager(this, context).login(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_qq_logout:
                new ThirdLoginManager(this, context).deleteOauth(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_wechat_login:
                new ThirdLoginManager(this, context).login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_wechat_logout:
                new ThirdLoginManager(this, context).deleteOauth(SHARE_MEDIA.WEIXIN);
                break;

        }
    }
}
