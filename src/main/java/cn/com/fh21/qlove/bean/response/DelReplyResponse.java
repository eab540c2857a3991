/*
 * Reply-deletion result that extends nothing and declares its own errno, servertime, errmsg and
 * logid, each stored and returned unchanged.
 */
package cn.com.fh21.qlove.bean.response;

public class DelReplyResponse {

	/**
	 * errno and servertime are text, so comparing them as numbers needs parsing; logid is an int
	 * and reads 0 until set.
	 */
	private String errno;
	private String servertime;
	private String errmsg;
	private int logid;

	public void setLogid(int logid) {
		this.logid = logid;
	}

	public void setErrno(String errno) {
		this.errno = errno;
	}

	public void setServertime(String servertime) {
		this.servertime = servertime;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getLogid() {
		return logid;
	}

	public String getErrno() {
		return errno;
	}

	public String getServertime() {
		return servertime;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
