/*
 * Handles the success dialog's button: it dismisses the dialog and posts an EventBus event whose
 * type depends on the owner's rewardType.
 */
package cn.com.fh21.qlove.pay;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;
import cn.com.fh21.qlove.bean.response.RewardSuccess;
import cn.com.fh21.qlove.bean.response.UserRewardSucess;

import de.greenrobot.event.EventBus;

class RewardSuccessClickListener implements View.OnClickListener {

    final RewardDialog owner;
    final MessageDialog dialog;

    RewardSuccessClickListener(RewardDialog owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Only the exact string "1" selects UserRewardSucess; any other value posts RewardSuccess,
        // and a null rewardType would throw here.
        if (owner.rewardType.equals("1")) {
            EventBus.getDefault().post(new UserRewardSucess());
        } else {
            EventBus.getDefault().post(new RewardSuccess());
        }
    }
}
