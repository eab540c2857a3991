package cn.com.fh21.qlove.ui.trends.list;

import android.support.v4.view.ViewPager;

import cn.com.fh21.qlove.bean.response.DynamicRefreshing;
import cn.com.fh21.qlove.bean.response.TopicRefreshing;

import de.greenrobot.event.EventBus;

class TrendsPageChangeListener
    implements ViewPager.OnPageChangeListener {
    final TrendsFragment fragment;

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            EventBus.getDefault().post(new DynamicRefreshing(true));
        } else {
            EventBus.getDefault().post(new TopicRefreshing(true));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    TrendsPageChangeListener(TrendsFragment trendsfragment) {
        fragment = trendsfragment;
    }
}
