/*
 * Adds no members to Captchar, so it carries only what that base type defines.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

public class UpdateHeader extends Captchar {

}
