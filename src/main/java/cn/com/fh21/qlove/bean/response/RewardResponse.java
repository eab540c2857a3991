/*
 * Holds a count string and a list of reward entries on top of Captchar. Each RewardList entry is
 * six strings: id, send_uid, nickname, avatar, ctime and fee.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 动态的赏赐列表
 */
public class RewardResponse extends Captchar {

    /**
     * num is set on its own and never derived from rewardList, so the two can disagree, e.g. num
     * "5" with a three-entry list.
     */
    private String num;
    private List<RewardList> rewardList;

    public void setNum(String num) {
        this.num = num;
    }

    public void setRewardList(List<RewardList> rewardList) {
        this.rewardList = rewardList;
    }

    public String getNum() {
        return num;
    }

    public List<RewardList> getRewardList() {
        return rewardList;
    }

    /**
     * Despite its name, one instance is a single entry; the list itself is
     * RewardResponse.rewardList.
     */
    public static class RewardList {

        private String id;
        private String send_uid;
        private String nickname;
        private String avatar;
        private String ctime;
        /**
         * fee stays a string; parse it before any sum, e.g. new BigDecimal("1.50") keeps the cents
         * exactly where a double may not.
         */
        private String fee;

        public void setId(String id) {
            this.id = id;
        }

        public void setSend_uid(String send_uid) {
            this.send_uid = send_uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getId() {
            return id;
        }

        public String getSend_uid() {
            return send_uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCtime() {
            return ctime;
        }

        public String getFee() {
            return fee;
        }
    }
}
