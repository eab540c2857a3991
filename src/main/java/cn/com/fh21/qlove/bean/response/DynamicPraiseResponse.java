/*
 * Praise result adding a praise count, kept as text, and the praise list to the Captchar base;
 * getPraise returns the stored list itself, null until set.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 动态点赞
 */
public class DynamicPraiseResponse extends Captchar {

    private String praise_num;

    private List<PraiseListEntity> praise;

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public List<PraiseListEntity> getPraise() {
        return praise;
    }

    public void setPraise(List<PraiseListEntity> praise) {
        this.praise = praise;
    }
}
