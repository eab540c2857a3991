/*
 * Shows the message-settings layout without loading data or wiring listeners, since loadData and
 * initData are empty. onResume and onPause only report the start and end of the "msgSet" page to
 * the analytics agent, each before the superclass call.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.os.Bundle;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;

public class MessageSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("msgSet");
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("msgSet");
        super.onPause();
    }
}
