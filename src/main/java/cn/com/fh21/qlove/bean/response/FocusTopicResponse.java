package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 关注话题
 */
public class FocusTopicResponse extends Captchar {}
