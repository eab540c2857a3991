/*
 * Adds a saltkey string to Captchar's fields; it stays null until setSaltkey is called.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 注册
 */
public class RegisterResponse extends Captchar {

    private String saltkey;

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getSaltkey() {
        return saltkey;
    }
}
