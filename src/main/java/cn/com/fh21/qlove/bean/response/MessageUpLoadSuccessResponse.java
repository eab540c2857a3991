package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 标记用户消息已读
 */
public class MessageUpLoadSuccessResponse extends Captchar {

}
