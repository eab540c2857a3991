/*
 * When the report row is tapped, builds parameters from the helper's type, starts a FEEDBACKTYPE
 * request through the helper's request manager, then closes the popup and clears its layout's
 * entry animation.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Map;

import cn.com.fh21.qlove.request.RequestType;

class ReportSubmitListener implements View.OnClickListener {
    final ReportHelper owner;
    final PopupWindow window;
    final LinearLayout layout;

    ReportSubmitListener(ReportHelper owner, PopupWindow window, LinearLayout layout) {
        this.owner = owner;
        this.window = window;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = owner.paramsBuilder.buildTypeParams(owner.type);
        owner.requestManager.performRequest(RequestType.FEEDBACKTYPE, params);
        window.dismiss();
        layout.clearAnimation();
    }
}
