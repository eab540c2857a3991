/*
 * The common response fields plus the account balance, kept as text.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 余额
 */
public class BalanceResponse extends Captchar {

    private String balance;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }
}
