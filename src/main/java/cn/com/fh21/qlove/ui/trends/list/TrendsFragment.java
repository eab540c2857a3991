package cn.com.fh21.qlove.ui.trends.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.Tracker;
import cn.com.fh21.fhtools.views.FeiHuaBadgeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.fragment.BaseFragment;
import cn.com.fh21.qlove.bean.response.DyNumForBadge;
import cn.com.fh21.qlove.bean.response.DyNumForTip;
import cn.com.fh21.qlove.bean.response.DynamicRefreshing;
import cn.com.fh21.qlove.bean.response.MsgForBadge;
import cn.com.fh21.qlove.ui.trends.list.fragment.DynamicListFragment;
import cn.com.fh21.qlove.ui.trends.list.fragment.TopicListFragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TrendsFragment extends BaseFragment {

    private String tabTitles[] = new String[] { "动态", "话题" };
    private FragmentPagerItemAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItems pages;
    private ImageView unreadIcon;
    private FragmentManager childFragmentManager;
    private RelativeLayout unreadLayout;
    private TextView tipText;
    private boolean firstEvent = true;
    private Tracker tracker;
    private FeiHuaBadgeView badgeView;
    private Map<String, String> requestParams = new HashMap();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childFragmentManager = getChildFragmentManager();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trends, container,
                false);
        viewPager = (ViewPager) view.findViewById(R.id.vp_trends);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.stl_tab);
        unreadIcon = (ImageView) view.findViewById(R.id.iv_unread);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        unreadLayout = (RelativeLayout) view.findViewById(R.id.rl_unread);
        unreadLayout.setOnClickListener(new UnreadClickListener(this));
        badgeView = new FeiHuaBadgeView(getActivity());
        badgeView.setTargetView(unreadIcon);
        pages = new FragmentPagerItems(context);
        pages.add(FragmentPagerItem.of(tabTitles[0],DynamicListFragment.class));
        pages.add(FragmentPagerItem.of(tabTitles[1], TopicListFragment.class));
        pagerAdapter = new FragmentPagerItemAdapter(childFragmentManager, pages);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new TrendsPageChangeListener(this));
        tabLayout.setViewPager(viewPager);
        return view;

    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("trendsFragment");
        super.onResume();
        badgeView.setText(Prefs.getString(getActivity(), "msgNum", "0"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            badgeView.setText(Prefs.getString(getActivity(), "msgNum", "0"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("trendsFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tracker = new Tracker();
    }


    // the first event only arms the tip; later ones show it
    public void onEventMainThread(DyNumForTip dyNumForTip) {
        if (!firstEvent) {
            if (!"0".equals(dyNumForTip.getNum())) {
                EventBus.getDefault().post(new DyNumForBadge("0"));
                tipText.setText("您有" + dyNumForTip.getNum() + "条新动态");
                tipText.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), R.anim.fade_show));
            } else {
                EventBus.getDefault().post(new DyNumForBadge("0"));
            }
        }
        firstEvent = false;
    }

    public void onEventMainThread(DynamicRefreshing dynamicRefreshing) {
        if (dynamicRefreshing.isNeedRefreshing()) {
            viewPager.setCurrentItem(0);
        }
    }

    public void onEventMainThread(MsgForBadge msgForBadge) {
        badgeView.setText(msgForBadge.getNum());
    }

}
