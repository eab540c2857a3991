/*
 * Holds a praise count string and a list of praise entries on top of Captchar.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 赞列表
 */
public class PraiseListResponse extends Captchar {

    private String praise_num;
    private List<PraiseListEntity> praiseList;

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setPraiseList(List<PraiseListEntity> praiseList) {
        this.praiseList = praiseList;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public List<PraiseListEntity> getPraiseList() {
        return praiseList;
    }

    /**
     * Inside this class the nested name hides the top-level PraiseListEntity, so the superclass is
     * written out in full; praiseList holds this subclass, which adds an id.
     */
    public static class PraiseListEntity extends cn.com.fh21.qlove.bean.response.PraiseListEntity {

        private String id;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
