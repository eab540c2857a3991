package cn.com.fh21.qlove.bean.response;

/**
 * 发布动态失败
 */
public class SendTrendsFailBean {

}
