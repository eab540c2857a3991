/*
 * Click handler that opens SendTrendsActivity directly, with no connectivity or level check,
 * unlike SendTrendsGateListener, which compares the stored levels first.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.trends.sendtrends.SendTrendsActivity;

class SendTrendsClickListener implements View.OnClickListener {
    final PersonalDynamicFragment owner;

    SendTrendsClickListener(PersonalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.context, SendTrendsActivity.class));
    }
}
