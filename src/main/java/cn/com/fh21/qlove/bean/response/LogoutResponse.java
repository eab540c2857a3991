/*
 * Mutable logout flag holder, not derived from Captchar; read it with isLogout and change it with
 * setIsLogout.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 退出登录
 */
public class LogoutResponse {

    private boolean isLogout;

    public LogoutResponse(boolean _isLogout){
        this.isLogout = _isLogout;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setIsLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }
}
