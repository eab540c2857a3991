package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 发送文字私信
 */
public class MessageTextSendResponse extends Captchar {

}
