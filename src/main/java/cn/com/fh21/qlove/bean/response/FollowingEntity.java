package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 我的关注
 */
public class FollowingEntity extends Captchar {}
