package cn.com.fh21.qlove.ui.trends.detail;

import cn.com.fh21.fhtools.views.ActionSheetDialog;
import cn.com.fh21.qlove.bean.response.FeedBackType;
import cn.com.fh21.qlove.request.RequestType;

import java.util.List;
import java.util.Map;

class FeedbackTypeSelectListener
    implements ActionSheetDialog.SheetCallback {

    final ReportHelper reportHelper;
    final List types;

    @Override
    public void onItemClick(int i, String s) {
        // sheet positions start at 1, the feedback type list at 0
        Map<String, String> map = reportHelper.paramsBuilder.buildDynamicPraiseParams(reportHelper.targetId, reportHelper.userNo, (new StringBuilder()).append("").append(((FeedBackType.FeedbackTypeEntity)types.get(i - 1)).getId()).toString());
        reportHelper.requestManager.performRequest(RequestType.INSERTREPORT, map);
    }

    FeedbackTypeSelectListener(ReportHelper reporthelper, List list) {
        reportHelper = reporthelper;
        types = list;
    }
}
