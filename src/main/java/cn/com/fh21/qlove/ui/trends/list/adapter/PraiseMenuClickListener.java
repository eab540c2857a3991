/*
 * Opens the per-item more-popup with praise, comment and reward entries. The popup views live on
 * the adapter and are shared by all items. Each click refreshes the praise icon for this item,
 * shows the popup anchored on parent, and rebinds the three entries to new listeners that hold
 * this object. Those listeners read the item fields kept here, so the popup always acts on the
 * item whose button was tapped last.
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rey.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;

class PraiseMenuClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    /**
     * Item data captured at bind time. parent anchors the popup. position, id, fromType, container
     * and the two text views go to showCommentInput, and dynamicTitle and praiseView go to
     * sendPraise.
     */
    final DynamicListResponse.DynamicListEntity entity;
    final RelativeLayout parent;
    final int position;
    final String id;
    final String fromType;
    final LinearLayout container;
    final TextView primaryText;
    final TextView secondaryText;
    final String dynamicTitle;
    final TextView praiseView;
    PraiseMenuClickListener(DynamicListAdapter dynamicListAdapter, DynamicListResponse.DynamicListEntity dynamicListEntity, RelativeLayout parent, int position, String id, String fromType, LinearLayout container, TextView primaryText, TextView secondaryText, String dynamicTitle, TextView praiseView) {
        this.entity = dynamicListEntity;
        this.parent = parent;
        this.position = position;
        this.id = id;
        this.fromType = fromType;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.dynamicTitle = dynamicTitle;
        this.praiseView = praiseView;
        adapter = dynamicListAdapter;
    }

    @Override
    public void onClick(View v) {
        // The popup views are inflated once and reused for every item
        if (null == adapter.morePopup) {
            // The guard tests morePopup, not popupView, so this block runs again on every click
            // while morePopup is still null.
            adapter.popupView = View.inflate(adapter.context, R.layout.popop_guide, null);
            adapter.popupContainer = (LinearLayout) adapter.popupView.findViewById(R.id.popup_container);
            adapter.praiseTextView = (TextView) adapter.popupContainer.findViewById(R.id.tv_zanNum);
            adapter.replyTextView = (TextView) adapter.popupContainer.findViewById(R.id.tv_commentNum);
            adapter.praiseIconView = (ImageView) adapter.popupContainer.findViewById(R.id.iv_zan);
            adapter.praiseLayout = (RelativeLayout) adapter.popupContainer.findViewById(R.id.rl_zan);
            adapter.replyLayout = (RelativeLayout) adapter.popupContainer.findViewById(R.id.rl_comment);
            adapter.rewardLayout = (RelativeLayout) adapter.popupContainer.findViewById(R.id.rl_give_tip);
            adapter.praiseTextView.setText("赞");
            adapter.replyTextView.setText("评论");
        }
        // Only "0" shows the unpraised icon; "1", null or any other value shows grzy_zan2.
        if ("0".equals(entity.getIsPraise())) {
            adapter.praiseIconView.setImageResource(R.mipmap.grzy_zan);
        } else {
            adapter.praiseIconView.setImageResource(R.mipmap.grzy_zan2);
        }
        adapter.showMorePopup(adapter.context, parent, adapter.popupView, adapter.popupContainer);
        // Rebound on every click after the popup is shown, replacing the previous item's listeners
        // so that earlier item cannot be praised, commented on or rewarded through the shared
        // views.
        adapter.replyLayout.setOnClickListener(new CommentMenuClickListener(this));
        adapter.praiseLayout.setOnClickListener(new PraiseClickListener(this));
        adapter.rewardLayout.setOnClickListener(new RewardClickListener(this));
    }
}
