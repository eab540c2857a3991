/*
 * Starts deletion of a feed entry by building a two-button confirmation dialog for that entry. The
 * right button gets a DeleteConfirmListener, which sends the delete request, and the left gets a
 * DeleteCancelListener, which only dismisses. Both share this listener as owner, so they can reach
 * the adapter and the item.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;

import cn.com.fh21.fhtools.views.MessageDialog;
import cn.com.fh21.qlove.bean.response.DynamicListResponse.DynamicListEntity;

class DeleteClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final DynamicListEntity item;

    DeleteClickListener(DynamicListAdapter adapter,
                        DynamicListEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog is built on every tap, using the adapter's context, so each one is bound
        // to the item this listener was created for.
        final MessageDialog messageDialog = new MessageDialog(adapter.context,
                0, "确定", "取消");
        messageDialog.setTitle("");
        messageDialog.setMessage("确认删除吗？");
        // The right button is the confirm side, matching the first label passed to the
        // constructor.
        messageDialog.setRightButtonListener(new DeleteConfirmListener(this, messageDialog));
        messageDialog.setLeftButtonListener(new DeleteCancelListener(this, messageDialog));
    }
}
