/*
 * Carries the id of a dynamic to delete on top of Captchar; the only constructor requires that id,
 * and setDyid can replace it later.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 删除用户动态
 */
public class DynamicDeleteEntity extends Captchar {

    private String dyid;

    public DynamicDeleteEntity(String dyid){
        this.dyid=dyid;
    }

    public String getDyid() {
        return dyid;
    }

    public void setDyid(String dyid) {
        this.dyid = dyid;
    }
}
