/*
 * Shows the account balance. Each onStart subscribes to EventBus and requests the balance, and the
 * answer arrives on the main thread as a BalanceResponse or a VolleyError. Errno "0" fills the
 * balance text, any other errno shows its looked-up message; network or timeout failures show the
 * error view with kind 2 and other failures with kind 1, and retry hides it and requests again.
 * Unsubscribing in onStop means answers that arrive while the screen is stopped are not delivered
 * here.
 */
package cn.com.fh21.qlove.ui.me.myfinance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.BalanceResponse;
import cn.com.fh21.qlove.request.RequestType;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import tr.xip.errorview.ErrorView;

/**
 * 我的钱包：显示账户余额
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, ErrorView.RetryListener {

    private TextView titleText;
    private ImageView backIcon;
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // The inherited container is taken from the parent of layout_id before loadData and
        // initData run.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        loadData();
        initData(savedInstanceState);
    }

    @Override
    public void loadData() {
        View titleBar = findViewById(R.id.title_bar);
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        backIcon = (ImageView) titleBar.findViewById(R.id.iv_back);
        balanceText = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText("我的钱包");
        backIcon.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The request follows registration, so its answer has a subscriber, and it repeats
        // whenever the screen comes back into view.
        requestBalance();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("myWallet");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("myWallet");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void requestBalance() {
        showProgress();
        dataManager.performRequest(RequestType.BANLANCE, requestBuilder.buildBaseParams());
    }

    public void onEventMainThread(BalanceResponse result) {
        hideProgress();
        if ("0".equals(result.getErrno())) {
            hideErrorView();
            // The balance is shown as the server returns it, only prefixed with ￥.
            balanceText.setText("￥" + result.getBalance());
        } else {
            // For a code with no message, such as 99999, lookupMessage returns null, as its test
            // shows.
            Toast.makeText(this, ErrorCode.lookupMessage(this, result.getErrno()), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(VolleyError error) {
        hideProgress();
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            showErrorState(true, false, 2);
        } else {
            showErrorState(true, false, 1);
        }
        // The retry listener is set after each failure so that onRetry can hide the error view and
        // request again.
        errorView.setOnRetryListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onRetry() {
        hideErrorView();
        requestBalance();
    }
}
