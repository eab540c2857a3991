/*
 * Runs the settings screen: change password, an about page shown in WapActivity, cache clearing
 * for the "xingqu" folder on external storage, feedback, a privacy switch and a login/logout
 * button. The cache size is measured once in initData. Clearing deletes the folder and sets the
 * label to "0KB" without measuring again. Logout goes through a MessageDialog whose confirm
 * listener calls back into logout(). onResume reloads the privacy switch and the login button from
 * Prefs each time the screen becomes visible, so changes made on other screens show up here.
 */
package cn.com.fh21.qlove.ui.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.views.MessageDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.LogoutResponse;
import cn.com.fh21.qlove.ui.me.feedback.FeedBackActivity;
import cn.com.fh21.qlove.ui.me.login_register.UserLoginActivity;
import cn.com.fh21.qlove.ui.other.WapActivity;

import com.android.volley.config.QLoveConfig;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View titleBar;
    private TextView titleText;
    private ImageView backButton;
    private RelativeLayout updatePasswordItem;
    private RelativeLayout aboutAppItem;
    private RelativeLayout clearCacheItem;
    private TextView versionText;
    private Button logoutButton;
    private TextView cacheSizeText;
    /**
     * A snapshot of the "isLogin" pref, taken in initData and again in onResume; the logout
     * button's click branch relies on it instead of reading Prefs again.
     */
    private boolean isLoggedIn;
    private RelativeLayout feedbackItem;
    private Switch privacySwitch;
    private boolean isPrivacyEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        loadData();
        initData(savedInstanceState);
        initListeners();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void loadData() {
        titleBar = findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        updatePasswordItem = (RelativeLayout) findViewById(R.id.rl_update_password);
        aboutAppItem = (RelativeLayout) findViewById(R.id.rl_about_app);
        clearCacheItem = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        versionText = (TextView) findViewById(R.id.tv_current_version);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        feedbackItem = (RelativeLayout) findViewById(R.id.rl_feedback);
        privacySwitch = (Switch) findViewById(R.id.switch_btn_protect_privacy);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String cache = null;

        // Measured once when the screen is created; the label changes later only through the
        // clear-cache click.
        cache = getDirSizeText(Environment.getExternalStorageDirectory() + "/xingqu");

        isLoggedIn = Prefs.getBoolean(this, "isLogin", false);
        if (isLoggedIn) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setText("登 录");
        }
        titleText.setText("设置");
        cacheSizeText.setText(cache);
        // Builds a label like "V <version>" online, with "（debug）" appended when the config is not
        // online.
        if (QLoveConfig.isOnLine) {
            versionText.setText("V " + AppInfoUtils.getVersionName(this));
        } else {
            versionText.setText("V " + AppInfoUtils.getVersionName(this) + "（debug）");
        }
        aboutAppItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        updatePasswordItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);

        // The listener is attached here, before onResume first calls setChecked from the stored
        // flag.
        privacySwitch.setOnCheckedChangeListener(new PrivacySwitchListener(this));

    }

    private String getDirSizeText(String path) {
        long fileSize = calculateSize(path);
        String fileSizeString = formatSize(fileSize);
        return fileSizeString;
    }

    /**
     * Returns the total size in bytes: a plain path gives its own length, and a directory gives
     * the sum of its files, with subdirectories added by recursion. Any exception stops the walk
     * and returns the bytes counted so far; this includes list() returning null on an I/O error.
     */
    public long calculateSize(String path) {
        long count = 0;
        try {
            File f = new File(path);
            if (!f.isDirectory()) {
                count = f.length();
            } else {
                if (f.isDirectory()) {
                    String[] fileList;
                    fileList = f.list();
                    for (int i = 0; i < fileList.length; i++) {
                        File temp = new File(path + "//" + fileList[i]);
                        if (!temp.isDirectory()) {
                            count = count + temp.length();
                        } else if (temp.isDirectory()) {
                            count = count + calculateSize(path + "//" + fileList[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Deletes children before their parent, descending into each subdirectory first. A plain path
     * is deleted directly.
     */
    public void deleteRecursively(String path) throws FileNotFoundException, IOException {
        try {
            File f = new File(path);
            if (!f.isDirectory()) {
                f.delete();
            } else {
                if (f.isDirectory()) {
                    String[] fileList;
                    fileList = f.list();
                    for (int i = 0; i < fileList.length; i++) {
                        File temp = new File(path + "//" + fileList[i]);
                        if (!temp.isDirectory()) {
                            temp.delete();
                        } else if (temp.isDirectory()) {
                            deleteRecursively(path + "//" + fileList[i]);
                        }
                    }
                    // Runs after the loop because File.delete removes a directory only when it is
                    // empty.
                    f.delete();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides by 1 MiB to two decimals, rounding up, and uses MB only when the result is above 1.
     * For example, 1,572,864 bytes gives "1.5MB". 512,000 bytes gives 0.49 MB, so it falls through
     * to "500.0KB". Exactly 1,048,576 bytes is not above 1, so it gives "1024.0KB". 1 byte rounds
     * up to "0.01KB".
     */
    public static String formatSize(long size) {
        BigDecimal fileSize = new BigDecimal(size);
        BigDecimal megaByte = new BigDecimal(1024 * 1024);
        float returnValue = fileSize.divide(megaByte, 2, BigDecimal.ROUND_UP).floatValue();
        if (returnValue > 1) {
            return (returnValue + "MB");
        }
        BigDecimal kiloByte = new BigDecimal(1024);
        returnValue = fileSize.divide(kiloByte, 2, BigDecimal.ROUND_UP).floatValue();
        return (returnValue + "KB");
    }

    // Sets up the logout confirmation dialog
    public void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog(this, 0, "确定", "取消");
        dialog.setTitle("");
        dialog.setMessage("确认退出登录？");
        // The right button confirms and the left button cancels; both listeners receive this
        // dialog so they can dismiss it.
        dialog.setRightButtonListener(new LogoutConfirmListener(this, dialog));

        dialog.setLeftButtonListener(new LogoutCancelListener(this, dialog));

    }

    // Clears the stored login state and cache, then closes the screen
    final void logout() {
        Prefs.putString(this, "uid", "");
        Prefs.putString(this, "saltkey", "");
        Prefs.putBoolean(this, "need_perfect", false);
        Prefs.putString(this, "level", "");
        Prefs.putString(this, "integral", "");
        Prefs.putString(this, "msgNum", "0");
        Prefs.putString(this, "backend_nickname", "");
        Prefs.putBoolean(this, "isLogin", false);
        Prefs.putString(this, "default_avatar", "");
        Prefs.putString(this, "lastSigned", "");
        Prefs.putString(this, "maxMsgId", "0");
        // Posted before finish so that EventBus subscribers for LogoutResponse can react to the
        // logout.
        LogoutResponse response = new LogoutResponse(true);
        EventBus.getDefault().post(response);
        try {
            // Logout also wipes the same cache folder that the clear-cache item deletes.
            deleteRecursively(Environment.getExternalStorageDirectory() + "/xingqu");
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent aboutAppIntent;
        switch (view.getId()) {
            case R.id.rl_update_password:
                // Reads the pref fresh rather than the isLoggedIn field, so a guest is sent to
                // login first.
                if (Prefs.getBoolean(this, "isLogin", false)) {
                    Intent intent = new Intent(this, ChangePasswordActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_about_app:
                aboutAppIntent = new Intent(this, WapActivity.class);
                // The address is the stored "aboutXqUrl" plus "?v=" and the version name; without
                // a stored URL, only the query part remains.
                aboutAppIntent.putExtra("url", Prefs.getString(this, "aboutXqUrl", "") + "?v=" + AppInfoUtils.getVersionName(this));
                startActivity(aboutAppIntent);
                break;
            case R.id.rl_clear_cache:
                try {
                    deleteRecursively(Environment.getExternalStorageDirectory() + "/xingqu");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, R.string.cache_cleaned, Toast.LENGTH_SHORT).show();
                // The label is set to "0KB" without measuring again, whether or not every delete
                // succeeded.
                cacheSizeText.setText("0KB");
                break;
            case R.id.rl_feedback:
                Intent intent2 = new Intent(this, FeedBackActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_logout:
                // When logged out, the same button reads "登 录" and opens the login screen instead
                // of the dialog.
                if (isLoggedIn) {
                    showLogoutDialog();
                } else {
                    goToLogin();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    private void goToLogin() {
        Intent goToLogin = new Intent(this, UserLoginActivity.class);
        startActivity(goToLogin);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("set");
        // Re-read on every resume so that returning from PrivacyProtectionActivity or the login
        // screen shows the current stored state.
        isPrivacyEnabled = Prefs.getBoolean(this, "isSetPrivacyProtection", false);
        privacySwitch.setChecked(isPrivacyEnabled);
        isLoggedIn = Prefs.getBoolean(this, "isLogin", false);
        if (isLoggedIn) {
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setText("退出登录");
        } else {
            logoutButton.setText("登 录");
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Uses the same page name "set" as onPageStart in onResume so the analytics visit closes.
        MobclickAgent.onPageEnd("set");
        super.onPause();

    }
}
