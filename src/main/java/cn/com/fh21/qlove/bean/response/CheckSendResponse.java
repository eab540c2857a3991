/*
 * Code-check result that adds one text field, checkSend, to the Captchar base; it stays null until
 * setCheckSend runs.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 验证验证码是否正确
 */
public class CheckSendResponse extends Captchar {

	private String checkSend;

	public String getCheckSend() {
		return this.checkSend;
	}

	public void setCheckSend(String checkSend) {
		this.checkSend = checkSend;
	}

}
