package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 重置密码
 */
public class ResetPwd extends Captchar {

}
