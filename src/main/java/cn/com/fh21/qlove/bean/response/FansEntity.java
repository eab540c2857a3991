/*
 * Fans result adding an int count and a list of FansListEntity items to the Captchar base.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 我的粉丝
 */
public class FansEntity extends Captchar {

    /**
     * Only a getter is declared for this int count, so it reads 0 unless assigned.
     */
    private int totalNum;

    private List<FansListEntity> fansList;


    public void setFansList(List<FansListEntity> fansList) {
        this.fansList = fansList;
    }

    public int getTotalNum() {
        return this.totalNum;
    }


    public List<FansListEntity> getFansList() {
        return this.fansList;
    }

}
