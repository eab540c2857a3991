/*
 * Shows the points ranking split by sex, with the user's own rank and points above it. A request
 * made at each onStart comes back through EventBus into two lists; one adapter serves both, and
 * showList picks a list by the checked radio button, so switching tabs redraws without a new
 * request. Non-zero errno shows its message, request failures show the error view, and retry
 * repeats the request.
 */
package cn.com.fh21.qlove.ui.me.obtainmarks;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.GetTopPointEntity;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import tr.xip.errorview.ErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排行：男榜、女榜和自己的排名
 */
public class MarkOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ErrorView.RetryListener {

    private TextView titleText;
    private ImageView backIcon;
    private RadioGroup sexGroup;
    private TextView myRankText;
    private ListView listView;
    private MarkOrderAdapter adapter;
    /**
     * Both lists start empty and each successful answer replaces them whole.
     */
    private List<GetTopPointEntity.MaleRetEntity> maleList = new ArrayList<>();
    private List<GetTopPointEntity.MaleRetEntity> femaleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_order);
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        loadData();
        initData(savedInstanceState);
    }

    @Override
    public void loadData() {
        View titleBar = findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        backIcon = (ImageView) titleBar.findViewById(R.id.iv_back);
        sexGroup = (RadioGroup) findViewById(R.id.rg_mark_sex);
        myRankText = (TextView) findViewById(R.id.tv_my_rank);
        listView = (ListView) findViewById(R.id.lv_mark_order);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText("积分排行");
        backIcon.setOnClickListener(new ObtainMarksFinishListener(this));
        // The adapter starts on the empty male list, so the list is blank until the first answer.
        adapter = new MarkOrderAdapter(this, maleList);
        listView.setAdapter(adapter);
        sexGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        requestTopPoints();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("markOrder");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("markOrder");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void requestTopPoints() {
        showProgress();
        dataManager.performRequest(RequestType.GETTOPPOITN, requestBuilder.buildDefaultParams());
    }

    public void onEventMainThread(GetTopPointEntity result) {
        hideProgress();
        if ("0".equals(result.getErrno())) {
            hideErrorView();
            // A missing list becomes empty, so showList never hands the adapter null; the female
            // list uses the same entry type as the male one.
            maleList = result.getMaleRet() == null ? new ArrayList<GetTopPointEntity.MaleRetEntity>() : result.getMaleRet();
            femaleList = result.getFemaleRet() == null ? new ArrayList<GetTopPointEntity.MaleRetEntity>() : result.getFemaleRet();
            GetTopPointEntity.UserInfoEntity userInfo = result.getUserInfo();
            // Without userInfo the rank text keeps whatever it showed before.
            if (userInfo != null) {
                myRankText.setText("我的排名：" + userInfo.getRank() + "    积分：" + userInfo.getIntegral());
            }
            // Called after both lists are set, so whichever tab is checked shows the new data.
            showList();
        } else {
            Toast.makeText(this, ErrorCode.lookupMessage(this, result.getErrno()), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(VolleyError error) {
        hideProgress();
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            // Kind 2 is for network and timeout failures, kind 1 for every other request error.
            showErrorState(true, false, 2);
        } else {
            showErrorState(true, false, 1);
        }
        errorView.setOnRetryListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not used; showList reads the checked button from the group itself.
        showList();
    }

    private void showList() {
        // Any state other than rb_mark_female, including no button checked (-1), shows the male
        // list.
        if (sexGroup.getCheckedRadioButtonId() == R.id.rb_mark_female) {
            adapter.updateMarks(femaleList);
        } else {
            adapter.updateMarks(maleList);
        }
        // updateMarks only swaps the data; this call makes the ListView redraw it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        hideErrorView();
        requestTopPoints();
    }
}
