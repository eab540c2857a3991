package cn.com.fh21.qlove.pay;

import cn.com.fh21.qlove.bean.response.CreateRewardResponse;

import com.android.volley.Response;

/**
 * Handles the create-reward reply by passing the new order on to payment.
 */
class RewardResponseListener implements Response.Listener {
    final RewardDialog fragment;

    RewardResponseListener(RewardDialog rewarddialog) {
        fragment = rewarddialog;
    }

    @Override
    public void onResponse(Object obj) {
        handleReward((CreateRewardResponse) obj);
    }

    public void handleReward(CreateRewardResponse createrewardresponse) {
        // Only errno "0" starts payment; other errnos report failure. On "0" the response must
        // carry a reward info, since its fee and order number are read directly.
        if ("0".equals(createrewardresponse.getErrno())) {
            CreateRewardResponse.RewardInfo rewardinfo = createrewardresponse.getRewardInfo();
            fragment.payReward(rewardinfo.getFee(), rewardinfo.getOrder_no());
        } else {
            fragment.onRewardFailure();
        }
    }
}
