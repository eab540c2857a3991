/*
 * Follow-list result adding an int total and a list of FansListEntity items to the Captchar base.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 关注列表
 */
public class FollowListEntity extends Captchar {

    private int totalNum;

    private List<FansListEntity> followList;


    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Stores the list that getFollowList returns; the parameter and element type match the fans
     * list.
     */
    public void setFansList(List<FansListEntity> followList) {
        this.followList = followList;
    }

    public int getTotalNum() {
        return this.totalNum;
    }


    public List<FansListEntity> getFollowList() {
        return this.followList;
    }

}
