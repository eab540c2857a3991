/*
 * Response to creating a reward order: the common fields plus a nested object with the fee and the
 * order number, both as strings.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

/**
 * 创建赏赐订单
 */
public class CreateRewardResponse extends Captchar {

    private RewardInfo rewardInfo;

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public static class RewardInfo {

        private String fee;
        /**
         * The underscore name comes from setOrder_no and getOrder_no, so the property maps to the
         * JSON key order_no.
         */
        private String order_no;

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getFee() {
            return fee;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
