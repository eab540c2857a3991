package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 提交反馈内容
 */
public class FeedBackResponse extends Captchar {

}
