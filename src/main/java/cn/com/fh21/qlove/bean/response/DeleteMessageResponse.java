package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 删除用户消息
 */
public class DeleteMessageResponse extends Captchar {}
