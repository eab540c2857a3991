/*
 * Click listener that opens MyWalletActivity from the adapter's context with no extras.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.me.myfinance.MyWalletActivity;

/**
 * 打开我的钱包页面
 * <p/>
 */
class OpenWalletListener implements View.OnClickListener {

    final MessageDetailAdapter outer;

    OpenWalletListener(MessageDetailAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(outer.context, MyWalletActivity.class);
        outer.context.startActivity(intent);

    }
}
