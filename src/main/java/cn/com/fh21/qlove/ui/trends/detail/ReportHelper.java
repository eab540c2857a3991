/*
 * Drives reporting a post or user. showReportPopup slides up a bottom sheet with report and cancel
 * rows, and its report row requests the report types for type. showReasonDialog shows a given list
 * of reason entries as an action sheet and hands that same list to FeedbackTypeSelectListener, so
 * a picked index maps back to its entry. Type, ids and request helpers are package-visible for
 * these listeners to read.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.views.ActionSheetDialog;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.FeedBackType;
import cn.com.fh21.qlove.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ReportHelper {
    private Context context;
    private View anchorView;
    /**
     * type picks the request parameters and the popup label; it must not be null, because
     * showReportPopup calls equals on it.
     */
    String type, targetId, userNo;
    RequestManager requestManager;
    RequestBuilder paramsBuilder;

    public ReportHelper(Context context, RequestBuilder paramsBuilder,
                        RequestManager requestManager, View anchorView,
                        String targetId, String userNo, String type) {
        this.context = context;
        this.requestManager = requestManager;
        this.paramsBuilder = paramsBuilder;
        this.anchorView = anchorView;
        this.userNo = userNo;
        this.targetId = targetId;
        this.type = type;
    }

    public void showReportPopup() {
        PopupWindow popupWindow = new PopupWindow(context);

        View view = View.inflate(context, R.layout.popupwindow_report, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the Back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView report = (TextView) view.findViewById(R.id.item_popupwindows_report);
        TextView cancel = (TextView) view.findViewById(R.id.item_popupwindows_cancel);

        // For type "2" the report row also shows userNo; other types keep the layout's label.
        if (type.equals("2")) {
            report.setText("举报(杏趣号：" + userNo + ")");
        }

        parent.setOnClickListener(new PopupDismissListener(this, popupWindow, ll_popup));
        report.setOnClickListener(new ReportSubmitListener(this, popupWindow, ll_popup));
        cancel.setOnClickListener(new PopupDismissClickListener(this, popupWindow, ll_popup));

        // The entry animation runs on the inner layout, and the dismiss listeners clear it when
        // closing.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private List<String> toReasonLabels(List<FeedBackType.FeedbackTypeEntity> reasons) {
        List<String> labels = new ArrayList<>();
        // Labels keep the order of reasons, so item n in the sheet is reasons.get(n).
        for (FeedBackType.FeedbackTypeEntity reason : reasons) {
            labels.add(reason.getName());
        }
        return labels;
    }

    public void showReasonDialog(List<FeedBackType.FeedbackTypeEntity> reasons) {

        new ActionSheetDialog(context).builder().setTitle("请选择举报理由").setCancelable(true)
                .setItems(toReasonLabels(reasons), new FeedbackTypeSelectListener(this, reasons)).show();
    }

}
