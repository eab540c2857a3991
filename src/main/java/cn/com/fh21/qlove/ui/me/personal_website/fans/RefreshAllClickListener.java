/*
 * Click handler that, without any connectivity check, shows progress and requests the owner's
 * dynamics for pageUid with the arguments "1" and "20".
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.view.View;

class RefreshAllClickListener implements View.OnClickListener {
    final PersonalDynamicFragment owner;

    RefreshAllClickListener(PersonalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showProgress();
        owner.requestDynamics(owner.pageUid, "1", "20");
    }
}
