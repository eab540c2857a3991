/*
 * Hosts four tabs over parallel arrays, where tabs[i] is the view and fragments[i] the fragment
 * tagged "tab"+i. onCreate finds the tab views, restores or creates the fragments, shows the
 * trends tab and registers the logout and screen-off receivers. selectTab hides every other added
 * fragment and shows or adds the chosen one. EventBus delivers badge counts and message-sound
 * events, and onDestroy undoes the registrations.
 */
package cn.com.fh21.qlove.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.SoundPlayer;
import cn.com.fh21.fhtools.views.FeiHuaBadgeView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.DyNumForBadge;
import cn.com.fh21.qlove.bean.response.MsgNeedPlaySound;
import cn.com.fh21.qlove.broadcast.LogoutReceiver;
import cn.com.fh21.qlove.broadcast.ScreenBroadcastReceiver;
import cn.com.fh21.qlove.ui.me.MeFragment;
import cn.com.fh21.qlove.ui.other.WebFragment;
import cn.com.fh21.qlove.ui.trends.list.TrendsFragment;

import de.greenrobot.event.EventBus;

/**
 * 首页：动态、知识、咨询、我四个标签，用 show/hide 切换对应的 Fragment
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private static final int TAB_TRENDS = 0;
    /**
     * Index into tabs and fragments; 2 is the web fragment created with from "2".
     */
    private static final int TAB_CONSULT = 2;
    /**
     * The tab views, in the same order as fragments; the current one is setSelected(true), which
     * WebFragment reads.
     */
    private View[] tabs;
    /**
     * Parallel to tabs and the same length; selectTab indexes both with one loop counter.
     */
    private Fragment[] fragments;
    private FeiHuaBadgeView trendsBadge;
    /**
     * Null until the first sound plays; holds only the latest pool, since each older one is
     * released before it is replaced.
     */
    private SoundPool soundPool;
    private LogoutReceiver logoutReceiver;
    private ScreenBroadcastReceiver screenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        EventBus.getDefault().register(this);
        // loadData must run before initData, because selectTab inside initData reads tabs and
        // would throw a NullPointerException otherwise.
        loadData();
        initData(savedInstanceState);
        UpdateManager.checkUpdate(this, this);
    }

    @Override
    public void loadData() {
        tabs = new View[]{findViewById(R.id.rb_trends), findViewById(R.id.rb_knowledge),
                findViewById(R.id.rb_consult), findViewById(R.id.rb_me)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        trendsBadge = new FeiHuaBadgeView(this);
        trendsBadge.setTargetView(tabs[TAB_TRENDS]);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fragments the system restored are found again by tag, so none is added twice.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragments = new Fragment[]{fragmentManager.findFragmentByTag("tab0"), fragmentManager.findFragmentByTag("tab1"),
                fragmentManager.findFragmentByTag("tab2"), fragmentManager.findFragmentByTag("tab3")};
        // These tags must match the "tab" + index tag used in selectTab; otherwise a restored
        // fragment is missed and a second copy is added.
        if (fragments[0] == null) {
            fragments[0] = new TrendsFragment();
        }
        if (fragments[1] == null) {
            fragments[1] = newWebFragment("1");
        }
        if (fragments[2] == null) {
            fragments[2] = newWebFragment("2");
        }
        if (fragments[3] == null) {
            fragments[3] = new MeFragment();
        }
        selectTab(TAB_TRENDS);

        // 退出登录和锁屏广播
        logoutReceiver = new LogoutReceiver();
        screenReceiver = new ScreenBroadcastReceiver();
        // From API 33 the logout receiver is registered as not exported, so other apps cannot
        // deliver that action to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(logoutReceiver, new IntentFilter("cn.com.qlove.logout"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(logoutReceiver, new IntentFilter("cn.com.qlove.logout"));
        }
        // ACTION_SCREEN_OFF is a system broadcast and is registered here without an export flag.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    private WebFragment newWebFragment(String from) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            // Fragments never shown are not added yet, so only added ones are hidden; first
            // tapping tab 3, for example, hides tab0 and adds MeFragment as "tab3".
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index], "tab" + index);
        }
        // All hides and the show or add go in one commit, so one tab's fragment is visible
        // afterwards.
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Compares the clicked view with each tab by identity; a click from any other view
            // selects nothing.
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    // 新动态条数，"0" 时角标隐藏
    public void onEventMainThread(DyNumForBadge event) {
        // EventBus picks this overload by the event's type and runs it on the main thread.
        trendsBadge.setText(event.getNum());
    }

    // 新私信提示音
    public void onEventMainThread(MsgNeedPlaySound event) {
        // isOpenSound defaults to true when never stored; a false flag on the event also skips the
        // sound.
        if (Prefs.getBoolean(this, "isOpenSound", true) && event.isNeedPlay()) {
            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = new SoundPlayer().play(this, R.raw.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The consult page's script bridge starts the ask page from this activity, so its result
        // (request 0) is handed on to that fragment.
        if (requestCode == 0 && fragments[TAB_CONSULT].isAdded()) {
            // If the consult tab was never opened, its fragment is not added and the result is
            // dropped.
            fragments[TAB_CONSULT].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly; showExitDialog handles
        // it instead.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each receiver registered in initData is unregistered here; unregistering one that was
        // never registered throws IllegalArgumentException, so keep the pairs in step.
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(screenReceiver);
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
