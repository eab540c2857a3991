/*
 * Runs a full-screen reward popup. show resets the controls, picks one of four preset amounts at
 * random and requests the account balance; onBalanceLoaded then enables the reward button and
 * preselects method 0 or method 2, depending on whether the balance covers the amount. The user
 * may switch to a typed amount instead, which onTextChanged cuts to at most two decimals and
 * checks against 1, 2000 and the balance. Tapping reward locks the controls and sends either a
 * balance payment or an order-creation request, chosen by payMethod. Helper listener classes in
 * this package call back into the package-private methods and fields to report balance errors,
 * payment results and dialog choices.
 */
package cn.com.fh21.qlove.pay;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.KeyboardUtils;
import cn.com.fh21.fhtools.views.MessageDialog;
import com.rey.material.widget.ProgressView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.bean.Captchar;
import cn.com.fh21.qlove.bean.response.BalanceResponse;
import cn.com.fh21.qlove.bean.response.CreateRewardResponse;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JacksonRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 打赏编辑对话框
 */
public class RewardDialog implements TextWatcher, View.OnClickListener {
    private ImageView closeButton; // 关闭按钮
    private TextView randomAmountText; // 随机的打赏数额
    private TextView otherText; // “其他” 按钮
    private RelativeLayout randomLayout; // 随机数额布局
    private RelativeLayout inputLayout; // 自己输入数额的布局
    private RelativeLayout balanceLayout; // 余额支付布局
    private RelativeLayout weixinLayout; // 微信支付布局
    private RelativeLayout zhifubaoLayout; // 支付宝支付布局
    private EditText inputEdit; // 数额输入框
    private TextView hintText; // 输入提示文本
    private TextView balanceText; // 余额文本
    private TextView weixinText; // 微信文本
    private TextView zhifubaoText; // 支付宝文本
    private ImageView balanceCheck; // 余额支付选择
    private ImageView weixinCheck; // 微信支付选择
    private ImageView zhifubaoCheck; // 支付宝支付选择
    private RelativeLayout rewardLayout; // 打赏按钮布局
    private TextView rewardButtonText; // 打赏按钮文本
    private ProgressBar progressBar; // 加载进度指示
    private ProgressView progressView; // 等待指示

    private String selectedAmount; // 随机打赏的数额
    private String amount; //最终的打赏额
    /**
     * Order number given to show and sent with both submit requests; payReward takes its own order
     * number argument instead.
     */
    private String orderNo;

    /**
     * Stays null until a successful balance response; onTextChanged and onRewardFailure treat null
     * as a balance too small for method 0.
     */
    private String balanceAmount; // 余额账户金额

    /**
     * show picks one entry with nextInt(4), so that bound has to match the length of this array.
     */
    private String[] presetAmounts = {"5.20", "5.21", "7.75", "6.66"}; // 预设数额

    /**
     * Set in onClick, onBalanceLoaded and onTextChanged, and handed to PayHelper.startPay by
     * payReward.
     */
    private int payMethod = 0; // 0 余额, 1 微信, 2 支付宝

    /**
     * True from show until the "other" control is tapped; both submit methods use it to take the
     * amount from selectedAmount or from the edit box.
     */
    private boolean useRandomAmount = true;

    /**
     * Package-private so FailDismissListener can close the whole popup.
     */
    PopupWindow popupWindow;

    /**
     * Package-private so RewardSuccessClickListener can choose which event to post.
     */
    String rewardType;
    private String targetId;

    /**
     * 打赏编辑对话框显示的视图
     */
    private View anchorView;

    Context context;
    private RequestQueue requestQueue;

    /**
     * The popup and every view are built once here; show can then be called again and again, each
     * call resetting the state.
     */
    public RewardDialog(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
        createPopup();
    }

    /**
     * The null check keeps a second popup from being built, and bindViews has to run here because
     * every other method uses the bound views.
     */
    private void createPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            View view = View.inflate(context, R.layout.pay_layout, null);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A focusable PopupWindow is needed for the EditText inside it to take keyboard input.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            bindViews(view);
        }
    }

    /**
     * 显示打赏对话框
     *
     * @param view       显示PopupWindow的根布局
     * @param rewardType 打赏类型，为"1"时打赏成功后发送UserRewardSucess事件
     */
    public void show(View view, String orderNo, String rewardType, String targetId) {
        anchorView = view;
        this.orderNo = orderNo;
        this.rewardType = rewardType;
        this.targetId = targetId;
        // 初始化控件
        randomLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        inputEdit.setText("");
        balanceLayout.setEnabled(true);
        balanceCheck.setBackgroundResource(R.drawable.select_img_ds_bg);
        // Back to preset mode, since an earlier show may have left the typed-amount mode on.
        useRandomAmount = true;
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        progressView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The reward button stays disabled until onBalanceLoaded succeeds, because payMethod is
        // chosen there.
        rewardLayout.setEnabled(false);
        rewardButtonText.setText("加载中");
        // selectedAmount has to be set before requestBalance, since onBalanceLoaded compares it
        // with the balance.
        selectedAmount = presetAmounts[new Random().nextInt(4)];
        randomAmountText.setText("￥" + selectedAmount);
        weixinCheck.setSelected(false);
        zhifubaoCheck.setSelected(false);
        balanceCheck.setSelected(false);
        // "Other" stays disabled while loading; onBalanceLoaded or showBalanceError enables it
        // again.
        otherText.setEnabled(false);
        requestBalance();
    }

    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.iv_ds_close);
        progressView = (ProgressView) view.findViewById(R.id.progress_pv_circular_colors);
        randomLayout = (RelativeLayout) view.findViewById(R.id.rl_random);
        randomAmountText = (TextView) view.findViewById(R.id.tv_random);
        otherText = (TextView) view.findViewById(R.id.tv_other);
        inputLayout = (RelativeLayout) view.findViewById(R.id.rl_input_acount);
        inputEdit = (EditText) view.findViewById(R.id.et_input);
        hintText = (TextView) view.findViewById(R.id.tv_hint);
        balanceLayout = (RelativeLayout) view.findViewById(R.id.rl_balance);
        weixinLayout = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        zhifubaoLayout = (RelativeLayout) view.findViewById(R.id.rl_zhifubao);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        weixinText = (TextView) view.findViewById(R.id.tv_weixin);
        zhifubaoText = (TextView) view.findViewById(R.id.tv_zhifubao);
        balanceCheck = (ImageView) view.findViewById(R.id.iv_balance);
        weixinCheck = (ImageView) view.findViewById(R.id.iv_weixin);
        zhifubaoCheck = (ImageView) view.findViewById(R.id.iv_zhifubao);
        rewardLayout = (RelativeLayout) view.findViewById(R.id.rl_reward);
        rewardButtonText = (TextView) view.findViewById(R.id.bt_reward);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        otherText.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
    }

    /**
     * Sends an asynchronous balance request with only the common parameters. The outcome returns
     * through BalanceCallback to onBalanceLoaded, or through BalanceErrorListener to
     * showBalanceError.
     */
    final void requestBalance() {
        RequestBuilder builder = new RequestBuilder(context);
        Map<String, String> params = builder.addCommonParams(new HashMap<>());
        JacksonRequest<BalanceResponse> request = new JacksonRequest<>(ApiUrls.GET_BALANCE_URL, BalanceResponse.class,
                params, new BalanceCallback(this), new BalanceErrorListener(this));
        requestQueue.add(request);
    }

    void onBalanceLoaded(BalanceResponse response) {
        // Only errno "0" counts as success; any other code goes to the same error path as a
        // network failure.
        if (response.getErrno().equals("0")) {
            otherText.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            rewardButtonText.setText("打赏");
            rewardLayout.setEnabled(true);
            balanceAmount = response.getBalance();
            String amountStr = "账户余额 " + balanceAmount + "元";
            balanceText.setText(amountStr);
            // Example: a selected 7.75 against a balance of 5.00 takes the else branch, which
            // disables the balance row and chooses method 2; 5.20 against 5.20 stays on method 0
            // because the test is <=.
            if (Double.valueOf(selectedAmount) <= Double.valueOf(balanceAmount)) {
                balanceCheck.setSelected(true);
                weixinCheck.setSelected(false);
                zhifubaoCheck.setSelected(false);
                payMethod = 0;
            } else {
                // This background goes with the disabled balance row; show, the "other" handler
                // and onTextChanged put select_img_ds_bg back.
                balanceCheck.setBackgroundResource(R.mipmap.ds_xzh);
                balanceLayout.setEnabled(false);
                weixinCheck.setSelected(false);
                zhifubaoCheck.setSelected(true);
                payMethod = 2;
            }
        } else {
            showBalanceError();
        }
    }

    /**
     * Enables "other" again and builds the error dialog, whose right button gives up through
     * FailDismissListener and whose left button retries through RetryBalanceListener.
     */
    final void showBalanceError() {
        otherText.setEnabled(true);
        MessageDialog dialog = new MessageDialog(this.context, 0, "放弃打赏", "重新获取", false);
        dialog.setTitle("");
        dialog.setMessage("余额获取失败");
        dialog.setRightButtonListener(new FailDismissListener(this, dialog));
        dialog.setLeftButtonListener(new RetryBalanceListener(this, dialog));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ds_close:
                KeyboardUtils.hideKeyboard(context, inputEdit);
                popupWindow.dismiss();
                break;

            case R.id.tv_other:
                // Switches to typed-amount mode: it clears all three selections and disables
                // reward until onTextChanged accepts an amount.
                useRandomAmount = false;
                randomLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                balanceLayout.setEnabled(true);
                balanceCheck.setBackgroundResource(R.drawable.select_img_ds_bg);
                balanceCheck.setSelected(false);
                weixinCheck.setSelected(false);
                zhifubaoCheck.setSelected(false);
                rewardLayout.setEnabled(false);
                break;

            case R.id.rl_balance:
                // Each payment row selects itself and clears the other two; a disabled row fires
                // no click, which is how an uncovered amount keeps method 0 from being picked.
                balanceCheck.setSelected(true);
                weixinCheck.setSelected(false);
                zhifubaoCheck.setSelected(false);
                payMethod = 0;
                break;

            case R.id.rl_weixin:
                weixinCheck.setSelected(true);
                zhifubaoCheck.setSelected(false);
                balanceCheck.setSelected(false);
                payMethod = 1;
                break;

            case R.id.rl_zhifubao:
                balanceCheck.setSelected(false);
                weixinCheck.setSelected(false);
                zhifubaoCheck.setSelected(true);
                payMethod = 2;
                break;

            case R.id.rl_reward:
                // Locks the inputs while the request runs; onRewardSuccess and onRewardFailure
                // unlock them.
                progressView.setVisibility(View.VISIBLE);
                progressView.start();
                rewardLayout.setEnabled(false);
                balanceLayout.setEnabled(false);
                zhifubaoLayout.setEnabled(false);
                weixinLayout.setEnabled(false);
                inputEdit.setEnabled(false);
                // Method 0 charges the balance through BALANCE_PAY_URL. Methods 1 and 2 first
                // create an order through CREATE_REWARD_URL.
                if (payMethod == 0) {//钱包支付
                    //发送打赏请求
                    submitReward();
                } else { //微信支付，支付宝支付
                    submitUserReward();
                }
                break;
        }
    }

    private void submitReward() {
        // Fixes amount from the active mode; the reply arrives as a Captchar through
        // CaptchaResponseListener or CaptchaErrorListener.
        if (useRandomAmount) {
            amount = selectedAmount;
        } else {
            // Typed text is sent trimmed but otherwise as entered, so this relies on onTextChanged
            // having enabled reward only for text that doesn't start with 0 or "." and is no more
            // than 2000.
            amount = inputEdit.getText().toString().trim();
        }
        RequestBuilder requestBuilder = new RequestBuilder(context);
        Map<String, String> choiceParams = requestBuilder.buildRewardPaymentParams(orderNo, rewardType, amount, targetId);
        JacksonRequest<Captchar> request = new JacksonRequest<>(Request.Method.POST, ApiUrls.BALANCE_PAY_URL,
                Captchar.class, choiceParams, new CaptchaResponseListener(this), new CaptchaErrorListener(this));
        requestQueue.add(request);
    }

    private void submitUserReward() {
        // Same amount rule as submitReward, but it creates an order for method 1 or 2; the reply
        // arrives as a CreateRewardResponse through RewardResponseListener or RewardErrorListener.
        if (useRandomAmount) {
            amount = selectedAmount;
        } else {
            amount = inputEdit.getText().toString().trim();
        }
        RequestBuilder requestBuilder = new RequestBuilder(context);
        Map<String, String> choiceParams = requestBuilder.buildRewardPaymentParams(orderNo, rewardType, amount, targetId);
        JacksonRequest<CreateRewardResponse> request = new JacksonRequest<>(Request.Method.POST, ApiUrls.CREATE_REWARD_URL,
                CreateRewardResponse.class, choiceParams, new RewardResponseListener(this), new RewardErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Converts yuan to fen, rounded to the nearest fen. Example: "7.75" becomes 775.
     */
    final void payReward(String amount, String ordenNo) {
        //        把元转为分，并且将小数转为整数
        int applyAmount = (int) Math.round(Double.valueOf(amount) * 100);
        // Hands over the current payMethod and payCallback, so the result comes back through
        // PaymentCallback to handler; amounts up to 2000 yuan give at most 200000 fen, well within
        // int.
        PayHelper.startPay(context, payMethod, "杏趣打赏", applyAmount, ordenNo, payCallback, null);
    }

    /**
     * Field initializers run before the constructor body, so handler and payCallback exist before
     * any payment can start.
     */
    Handler handler = new PayHandler(this);
    /**
     * One callback instance per dialog, reused for every payment it starts.
     */
    cn.velsalin.a.a_2 payCallback = new PaymentCallback(this);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //监听EditText的内容改变事件
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 获取输入的内容，判断是否大于2000，如果大于2000出现提示，同时使得右边的按钮变为不可点击的状态
        String content = inputEdit.getText().toString().trim();
        // Empty input disables reward and hides any hint.
        if (TextUtils.isEmpty(content)) {
            rewardLayout.setEnabled(false);
            hintText.setVisibility(View.INVISIBLE);
        } else if (content.startsWith("0") || content.startsWith(".")) {
            // Text with a leading 0 or "." always leaves reward disabled in this pass; the steps
            // below only tidy the text.
            hintText.setVisibility(View.VISIBLE);
            hintText.setText("土豪，1元以下Ta不高兴呢");
            rewardLayout.setEnabled(false);
            //            最多允许输入4位
            String strEdit = inputEdit.getText().toString().trim();
            // Caps this input at four characters, e.g. "0.123" becomes "0.12".
            if (strEdit.length() > 4) {
                String newStr = strEdit.substring(0, 4);
                inputEdit.setText(newStr);
                inputEdit.setSelection(newStr.length());
            }
            // A leading point is replaced by "0." with the cursor after it, e.g. ".5" becomes
            // "0.".
            if (content.startsWith(".")) {
                inputEdit.setText("0.");
                inputEdit.setSelection(2);
            }
//            如果包含小数点，小数点后最多有两位小数
            if (inputEdit.getText().toString().trim().contains(".")) {
                String strEdit1 = inputEdit.getText().toString().trim();
                int indexEdit1 = strEdit1.indexOf(".");
                // Keeps at most two digits after the point: for "0.123" the point is at index 1,
                // and 1 + 3 < 5, so the text is cut to "0.12".
                if (indexEdit1 + 3 < strEdit1.length()) {
                    String newStr1 = strEdit1.substring(0, indexEdit1 + 3);
                    inputEdit.setText(newStr1);
                    inputEdit.setSelection(newStr1.length());
                }
            }
            String strEdit5 = inputEdit.getText().toString().trim();
            // Empty text maps to "0", so Double.valueOf does not get an empty string.
            Double edit = Double.valueOf(TextUtils.isEmpty(strEdit5) ? "0" : strEdit5);
            // A value of at least 1 with a leading zero is rewritten through a number parse: "05"
            // becomes "5" and "01.5" becomes "1.5". setText runs this watcher again on the new
            // text, which then takes the last branch.
            if (edit>=1){
                if (strEdit5.contains(".")){
                    inputEdit.setText(""+Double.valueOf(strEdit5));
                    inputEdit.setSelection(inputEdit.getText().toString().trim().length());
                }else{
                    inputEdit.setText(""+Integer.valueOf(strEdit5));
                    inputEdit.setSelection(inputEdit.getText().toString().trim().length());
                }
            }

        } else {
            Double dInput;
            //判断输入EditText的值是否大于2000
            // 否则取出输入框的内容，与余额金额比较，设置打赏按钮的可点击性，
                dInput = Double.valueOf(TextUtils.isEmpty(inputEdit.getText().toString().trim()) ? "0" :
                        inputEdit.getText().toString().trim());
            // Above 2000 the hint shows and reward is disabled, and the text is cut back. "20001"
            // becomes "2000", which the rerun then accepts; with a point only extra decimals are
            // cut, so "2000.5" stays blocked.
            if (dInput > 2000) { //土豪，大于2000钱包会撑爆的
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("土豪，大于2000钱包会撑爆的");
                rewardLayout.setEnabled(false);
                if (inputEdit.getText().toString().trim().contains(".")) { //如果包含小数点，小数点后最多有两位小数
                    String strEdit2 = inputEdit.getText().toString().trim();
                    int indexEdit2 = strEdit2.indexOf(".");
                    if (indexEdit2 + 3 < strEdit2.length()) {
                        String newStr2 = strEdit2.substring(0, indexEdit2 + 3);
                        inputEdit.setText(newStr2);
                        inputEdit.setSelection(newStr2.length());
                    }
                } else { //如果不包含小数点，最多允许输入4位
                    String strEdit2 = inputEdit.getText().toString().trim();
                    if (strEdit2.length() > 4) {
                        String newStr2 = strEdit2.substring(0, 4);
                        inputEdit.setText(newStr2);
                        inputEdit.setSelection(newStr2.length());
                    }
                }
            } else {
                // Amounts from 1 to 2000 enable reward, and extra decimals are still cut, e.g.
                // "12.345" becomes "12.34".
                hintText.setVisibility(View.INVISIBLE);
                rewardLayout.setEnabled(true);
                if (inputEdit.getText().toString().trim().contains(".")) {//如果包含小数点，小数点后最多有两位小数
                    String strEdit3 = inputEdit.getText().toString().trim();
                    int indexEdit3 = strEdit3.indexOf(".");
                    if (indexEdit3 + 3 < strEdit3.length()) {
                        String newStr3 = strEdit3.substring(0, indexEdit3 + 3);
                        inputEdit.setText(newStr3);
                        inputEdit.setSelection(newStr3.length());
                    }
                }
                String strEdit4 = inputEdit.getText().toString().trim();
                String edit4 = TextUtils.isEmpty(strEdit4) ? "0" : strEdit4;
                // With no loaded balance, or an amount above it, method 1 is kept if it was chosen
                // and method 2 is forced otherwise, with the balance row disabled. An amount the
                // balance covers selects method 0 on every change, replacing an earlier choice of
                // 1 or 2.
                if (balanceAmount == null || Double.valueOf(balanceAmount) < Double.valueOf(edit4)) {
                    if (payMethod == 1) {
                        weixinCheck.setSelected(true);
                        zhifubaoCheck.setSelected(false);
                        payMethod = 1;
                    } else {
                        weixinCheck.setSelected(false);
                        zhifubaoCheck.setSelected(true);
                        payMethod = 2;
                    }
                    balanceCheck.setBackgroundResource(R.mipmap.ds_xzh);
                    balanceCheck.setSelected(false);
                    balanceLayout.setEnabled(false);
                } else {
                    balanceCheck.setBackgroundResource(R.drawable.select_img_ds_bg);
                    balanceCheck.setSelected(true);
                    weixinCheck.setSelected(false);
                    zhifubaoCheck.setSelected(false);
                    payMethod = 0;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    final void onRewardSuccess() {
        // Stops the progress view and enables every control again, then builds a success dialog
        // whose button posts the success event through RewardSuccessClickListener.
        progressView.stop();
        progressView.setVisibility(View.GONE);
        rewardLayout.setEnabled(true);
        balanceLayout.setEnabled(true);
        zhifubaoLayout.setEnabled(true);
        weixinLayout.setEnabled(true);
        inputEdit.setEnabled(true);
        MessageDialog dialog = new MessageDialog(context, 1, "平身，甭客气！", "");
        dialog.setTitle("");
        dialog.setMessage("打赏成功！谢主隆恩~~");
        dialog.setRightButtonListener(new RewardSuccessClickListener(this, dialog));
    }


    /**
     * Re-enables the same controls as on success, except that balance payment stays disabled when
     * the amount exceeds the balance. Dismissing this dialog leaves the popup open, so
     * the user can try again.
     */
    final void onRewardFailure() {
        progressView.stop();
        progressView.setVisibility(View.GONE);
        rewardLayout.setEnabled(true);
        // balanceAmount is tested first, so a null balance disables the row without parsing.
        // amount has to be set already by submitReward or submitUserReward; e.g. amount 7.75 with
        // a balance of 5.00 leaves the row disabled.
        balanceLayout.setEnabled(balanceAmount != null && Double.valueOf(amount) <= Double.valueOf(balanceAmount));
        zhifubaoLayout.setEnabled(true);
        weixinLayout.setEnabled(true);
        inputEdit.setEnabled(true);
        MessageDialog dialog = new MessageDialog(context, 1, "知道了！", "");
        dialog.setTitle("");
        dialog.setMessage("打赏失败！伦家还等着你呢~~");
        dialog.setRightButtonListener(new DialogDismissListener(this, dialog));
    }

}
