/*
 * Login result adding eight fields to the Captchar base; each setter stores its argument and each
 * getter returns it unchanged, with no checks.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 用户登录
 */
public class LoginResponse extends Captchar {

    /**
     * usertype and need_perfect are ints and read 0 when never set, while uid is a string here.
     */
    private int usertype;
    private String mobile;
    private String uid;
    /**
     * saltkey is stored and returned verbatim, with no processing in this class.
     */
    private String saltkey;

    /**
     * mqttuser, mqttpwd and mqtturl are plain strings; the password is kept as a String field and
     * returned as-is by getMqttpwd.
     */
    private String mqttuser;
    private String mqttpwd;
    private String mqtturl;
    private int need_perfect;

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setMqttuser(String mqttuser) {
        this.mqttuser = mqttuser;
    }

    public void setMqttpwd(String mqttpwd) {
        this.mqttpwd = mqttpwd;
    }

    public void setMqtturl(String mqtturl) {
        this.mqtturl = mqtturl;
    }

    public void setNeed_perfect(int need_perfect) {
        this.need_perfect = need_perfect;
    }

    public int getUsertype() {
        return this.usertype;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getUid() {
        return this.uid;
    }

    public String getSaltkey() {
        return this.saltkey;
    }

    public String getMqttuser() {
        return this.mqttuser;
    }

    public String getMqttpwd() {
        return this.mqttpwd;
    }

    public String getMqtturl() {
        return this.mqtturl;
    }

    public int getNeed_perfect() {
        return this.need_perfect;
    }

}
