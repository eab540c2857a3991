package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.fh21.fhtools.views.material.widget.TextView;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;

/**
 * Opens the shared more-menu popup for one list item and binds its comment, praise and reward rows
 * to this item. The row listeners read the fields kept here.
 */
class PraiseMenuClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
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
            // The guard tests morePopup, not itemView, so this block runs again on every click
            // while morePopup is still null.
            adapter.itemView = View.inflate(adapter.context, R.layout.popop_guide, null);
            adapter.footerLayout = (LinearLayout) adapter.itemView.findViewById(R.id.popup_container);
            adapter.headerText = (TextView) adapter.footerLayout.findViewById(R.id.tv_zanNum);
            adapter.footerText = (TextView) adapter.footerLayout.findViewById(R.id.tv_commentNum);
            adapter.headerIcon = (ImageView) adapter.footerLayout.findViewById(R.id.iv_zan);
            adapter.emptyLayout = (RelativeLayout) adapter.footerLayout.findViewById(R.id.rl_zan);
            adapter.topBar = (RelativeLayout) adapter.footerLayout.findViewById(R.id.rl_comment);
            adapter.bottomBar = (RelativeLayout) adapter.footerLayout.findViewById(R.id.rl_give_tip);
            adapter.headerText.setText("赞");
            adapter.footerText.setText("评论");
        }
        // Only "0" shows the not-praised icon. Any other value, null included, shows the praised
        // one.
        if ("0".equals(entity.getIsPraise())) {
            adapter.headerIcon.setImageResource(R.mipmap.grzy_zan);
        } else {
            adapter.headerIcon.setImageResource(R.mipmap.grzy_zan2);
        }
        // The row listeners are replaced on every click, so the shared popup rows always act on
        // the item tapped last.
        adapter.showMorePopup(adapter.context, parent, adapter.itemView, adapter.footerLayout);
        adapter.topBar.setOnClickListener(new CommentMenuClickListener(this));
        adapter.emptyLayout.setOnClickListener(new PraiseClickListener(this));
        adapter.bottomBar.setOnClickListener(new RewardClickListener(this));
    }
}
