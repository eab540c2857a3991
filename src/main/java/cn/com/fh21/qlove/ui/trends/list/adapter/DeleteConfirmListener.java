/*
 * Sends the delete request for one feed entry when the confirmation dialog's right button is
 * tapped, then closes that dialog. It reaches the adapter's request manager, the parameter builder
 * and the entry through the owning DeleteClickListener.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;
import cn.com.fh21.qlove.request.RequestType;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener owner;
    final MessageDialog dialog;

    DeleteConfirmListener(DeleteClickListener owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The entry id is used twice: once inside the built request parameters and once as an
        // extra argument carried with the request.
        owner.adapter.dataService.performRequestWithArgs(
                RequestType.DYNAMICDEL,
                owner.adapter.requestBuilder
                        .buildDeleteParams(owner.item
                                .getId()), owner.item.getId());
        // The dialog is dismissed only after the request has been handed off, so a throw while
        // building the parameters leaves it open.
        this.dialog.dismiss();
    }
}
