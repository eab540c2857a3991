package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 传输用户消息图片
 */
public class MessagePicSendResponse extends Captchar {

}
