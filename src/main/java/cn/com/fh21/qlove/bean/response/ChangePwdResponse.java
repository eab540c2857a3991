/*
 * Password-change result that adds one int uid to the Captchar base; uid reads 0 until setUid
 * runs.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 修改密码
 */
public class ChangePwdResponse extends Captchar {

	private int uid;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getUid() {
		return this.uid;
	}

}
