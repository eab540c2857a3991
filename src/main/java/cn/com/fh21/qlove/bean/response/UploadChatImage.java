/*
 * Holds the result of a chat image upload on top of Captchar: width, height, a log id, and the
 * host, pic, size and uploadmsg values described in the block comment. Width and height are
 * Strings while size is an int, so an unset size reads as 0 instead of null.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

public class UploadChatImage extends Captchar {

	private String width;
	private String height;
	private String logid;
	
	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Overrides the base accessors so that they read and write this class's own logid field.
	 */
	@Override
	public String getLogid() {
		return logid;
	}

	@Override
	public void setLogid(String logid) {
		this.logid = logid;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUploadmsg(String uploadmsg) {
		this.uploadmsg = uploadmsg;
	}

	/***
	 * host: 服务器地址, pic: 图片名, size: 图片大小, uploadmsg: 自定义传值
	 */

	private String host;
	/**
	 * host is declared on the line above; pic, size and uploadmsg follow, and their setters appear
	 * earlier in the class.
	 */
	private String pic;
	private int size;
	private String uploadmsg;

	public String getHost() {
		return host;
	}

	public String getPic() {
		return pic;
	}

	public int getSize() {
		return size;
	}

	public String getUploadmsg() {
		return uploadmsg;
	}
}
