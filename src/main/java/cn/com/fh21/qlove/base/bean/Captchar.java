/*
 * Base of the JSON response beans: Jackson fills the four common fields through the setters and
 * skips unknown keys instead of failing. Subclasses add their own fields, and every value is kept
 * as the string received.
 */
package cn.com.fh21.qlove.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 基础返回结果: errno, errmsg, logid, servertime
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Captchar {

    private String errno;
    private String errmsg;
    private String logid;
    private String servertime;

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getLogid() {
        return logid;
    }

    public String getServertime() {
        return servertime;
    }
}
