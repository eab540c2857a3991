/*
 * Reward list result: two counts kept as text plus a list of RewardListEntity records, all added
 * to the Captchar base. Setters store and getters return the given values and references
 * unchanged, with no parsing or checks, so rewardList is null until setRewardList runs and callers
 * share the same list object.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 获取赏赐列表
 */
public class GetMyReward extends Captchar {

    /**
     * num and total are strings; nothing here relates total to rewardList.size(), so a total of
     * "20" can come with a list of 10 items.
     */
    private String num;
    private String total;
    private List<RewardListEntity> rewardList;

    public void setNum(String num) {
        this.num = num;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    public void setRewardList(List<RewardListEntity> rewardList) {
        this.rewardList = rewardList;
    }

    public String getNum() {
        return this.num;
    }

    public String getTotal() {
        return this.total;
    }


    public List<RewardListEntity> getRewardList() {
        return this.rewardList;
    }

    /**
     * Static nested record for one reward; every field is a string, including the amount, the pay
     * state and the time.
     */
    public static class RewardListEntity {

        private String id;
        private String trade_no;
        private String send_uid;
        /**
         * send_uid and receive_uid are strings here, while ChangePwdResponse keeps uid as an int,
         * so matching them needs a conversion.
         */
        private String receive_uid;
        private String third_id;
        private String type;
        /**
         * The amount is text; summing fees means parsing each one and handling null or malformed
         * values first.
         */
        private String fee;
        private String pay_status;
        /**
         * Creation time kept as text with no format check or conversion.
         */
        private String ctime;
        private String nickname;
        private String avatar;

        public void setId(String id) {
            this.id = id;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setSend_uid(String send_uid) {
            this.send_uid = send_uid;
        }

        public void setReceive_uid(String receive_uid) {
            this.receive_uid = receive_uid;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return this.id;
        }

        public String getTrade_no() {
            return this.trade_no;
        }

        public String getSend_uid() {
            return this.send_uid;
        }

        public String getReceive_uid() {
            return this.receive_uid;
        }

        public String getThird_id() {
            return this.third_id;
        }

        public String getType() {
            return this.type;
        }

        public String getFee() {
            return this.fee;
        }

        public String getPay_status() {
            return this.pay_status;
        }

        public String getCtime() {
            return this.ctime;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getAvatar() {
            return this.avatar;
        }
    }

}
